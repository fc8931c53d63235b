package com.ixnotec.escription.common.network.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A response that carries the error message of a failed request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "errorMessage"
})
@XmlRootElement(name = "ErrorResponse")
public class ErrorResponse {

    @XmlElement(required = true)
    protected String errorMessage;

    /**
     * Gets the value of the errorMessage property.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

}
