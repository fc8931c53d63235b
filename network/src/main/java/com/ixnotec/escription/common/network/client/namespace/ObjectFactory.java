package com.ixnotec.escription.common.network.client.namespace;

import javax.xml.bind.annotation.XmlRegistry;

import com.ixnotec.escription.common.network.client.InfoResponse;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.ixnotec.escription.common.network.client.namespace package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@SuppressWarnings({
    "serial", 
    "all"
})
@XmlRegistry
public class ObjectFactory {

    /**
     * Create an instance of {@link InfoResponse }
     * 
     */
    public InfoResponse createInfoResponse() {
        return new InfoResponse();
    }

}
