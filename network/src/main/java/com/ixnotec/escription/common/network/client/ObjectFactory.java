package com.ixnotec.escription.common.network.client;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.ixnotec.escription.common.network.client package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ixnotec.escription.common.network.client
     * 
     */
    public ObjectFactory() {
    };
    
    /**
     * Create an instance of {@link InfoResponse.InfoServer }
     * 
     */
    public InfoResponse.InfoServer createInfoResponseInfoServer() {
        return new InfoResponse.InfoServer();
    }

    /**
     * Create an instance of {@link ErrorResponse }
     * 
     */
    public ErrorResponse createErrorResponse() {
        return new ErrorResponse();
    }
    
    
    /**
     * Create an instance of {@link IntegerResponse }
     * 
     */
    public IntegerResponse createIntegerResponse() {
        return new IntegerResponse();
    }

    /**
     * Create an instance of {@link InfoResponse }
     * 
     */
    public InfoResponse createInfoResponse() {
        return new InfoResponse();
    }

    /**
     * Create an instance of {@link MarshallableIntList }
     * 
     */
    public MarshallableIntList createMarshallableIntList() {
        return new MarshallableIntList();
    }

    /**
     * Create an instance of {@link InfoResponse.Institution }
     * 
     */
    public InfoResponse.Institution createInfoResponseInstitution() {
        return new InfoResponse.Institution();
    }

    /**
     * Create an instance of {@link MarshallableStringList }
     * 
     */
    public MarshallableStringList createMarshallableStringList() {
        return new MarshallableStringList();
    }
    
    /**
     * Create an instance of {@link StringResponse }
     * 
     */
    public StringResponse createStringResponse() {
        return new StringResponse();
    }


    
    
    /**
     * Create an instance of {@link BooleanResponse }
     * 
     */
    public BooleanResponse createBooleanResponse() {
        return new BooleanResponse();
    }

    /**
     * Create an instance of {@link AckResponse }
     * 
     */
    public AckResponse createAckResponse() {
        return new AckResponse();
    }

}
