package com.ixnotec.escription.common.network.client;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A response that acknowledges a request and carries nothing.
 */
@XmlType(name = "")
@XmlRootElement(name = "AckResponse")
public class AckResponse {

}
