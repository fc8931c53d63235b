package com.ixnotec.escription.common.network.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="Institution"/>
 *         &lt;element ref="InfoServer" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "institution",
    "infoServer"
})
@XmlRootElement(name = "InfoResponse")
@SuppressWarnings({
	    "serial", 
	    "all"
	})
public class InfoResponse implements ToString {

    @XmlElement(name = "Institution", required = true)
    protected InfoResponse.Institution institution;
    @XmlElement(name = "InfoServer", required = true)
    protected List<InfoResponse.InfoServer> infoServer;

    /**
     * Gets the value of the institution property.
     * 
     * @return
     *     possible object is
     *     {@link Institution }
     *     
     */
    public InfoResponse.Institution getInstitution() {
        return institution;
    }

    /**
     * Sets the value of the institution property.
     * 
     * @param value
     *     allowed object is
     *     {@link Institution }
     *     
     */
    public void setInstitution(InfoResponse.Institution value) {
        this.institution = value;
    }

    /**
     * Gets the value of the infoServer property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the infoServer property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInfoServer().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InfoServer }
     * 
     * 
     */
    public List<InfoResponse.InfoServer> getInfoServer() {
        if (infoServer == null) {
            infoServer = new ArrayList<InfoResponse.InfoServer>();
        }
        return this.infoServer;
    }
    
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            InfoResponse.Institution theInstitution;
            theInstitution = this.getInstitution();
            strategy.appendField(locator, this, "institution", buffer, theInstitution);
        }
        {
            List<InfoResponse.InfoServer> theInfoServer;
            theInfoServer = (((this.infoServer!= null)&&(!this.infoServer.isEmpty()))?this.getInfoServer():null);
            strategy.appendField(locator, this, "infoServer", buffer, theInfoServer);
        }
        return buffer;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="infoServerID" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="infoServerURL" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "infoServerID",
        "infoServerURL"
    })
    public static class InfoServer implements ToString {

        @XmlElement(required = true)
        protected String infoServerID;
        @XmlElement(required = true)
        protected String infoServerURL;

        /**
         * Gets the value of the infoServerID property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getInfoServerID() {
            return infoServerID;
        }

        /**
         * Sets the value of the infoServerID property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setInfoServerID(String value) {
            this.infoServerID = value;
        }

        /**
         * Gets the value of the infoServerURL property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getInfoServerURL() {
            return infoServerURL;
        }

        /**
         * Sets the value of the infoServerURL property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setInfoServerURL(String value) {
            this.infoServerURL = value;
        }
        
        public String toString() {
            final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
            final StringBuilder buffer = new StringBuilder();
            append(null, buffer, strategy);
            return buffer.toString();
        }

        public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            strategy.appendStart(locator, this, buffer);
            appendFields(locator, buffer, strategy);
            strategy.appendEnd(locator, this, buffer);
            return buffer;
        }

        public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            {
                String theInfoServerID;
                theInfoServerID = this.getInfoServerID();
                strategy.appendField(locator, this, "infoServerID", buffer, theInfoServerID);
            }
            {
                String theInfoServerURL;
                theInfoServerURL = this.getInfoServerURL();
                strategy.appendField(locator, this, "infoServerURL", buffer, theInfoServerURL);
            }
            return buffer;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="locationID" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="institutionID" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="directoryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="asrHostName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *         &lt;element name="url" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="urlStem" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="esrtPath" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="normalsChooser" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="normalsAdmin" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "locationID",
        "institutionID",
        "directoryName",
        "name",
        "asrHostName",
        "url",
        "urlStem",
        "esrtPath",
        "normalsChooser",
        "normalsAdmin"
    })
    public static class Institution implements ToString {

        protected int locationID;
        protected int institutionID;
        @XmlElement(required = true)
        protected String directoryName;
        @XmlElement(required = true)
        protected String name;
        protected String asrHostName;
        @XmlElement(required = true)
        protected String url;
        @XmlElement(required = true)
        protected String urlStem;
        @XmlElement(required = true)
        protected String esrtPath;
        @XmlElement(required = true)
        protected String normalsChooser;
        @XmlElement(required = true)
        protected String normalsAdmin;

        /**
         * Gets the value of the locationID property.
         * 
         */
        public int getLocationID() {
            return locationID;
        }

        /**
         * Sets the value of the locationID property.
         * 
         */
        public void setLocationID(int value) {
            this.locationID = value;
        }

        /**
         * Gets the value of the institutionID property.
         * 
         */
        public int getInstitutionID() {
            return institutionID;
        }

        /**
         * Sets the value of the institutionID property.
         * 
         */
        public void setInstitutionID(int value) {
            this.institutionID = value;
        }

        /**
         * Gets the value of the directoryName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDirectoryName() {
            return directoryName;
        }

        /**
         * Sets the value of the directoryName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDirectoryName(String value) {
            this.directoryName = value;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the asrHostName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAsrHostName() {
            return asrHostName;
        }

        /**
         * Sets the value of the asrHostName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAsrHostName(String value) {
            this.asrHostName = value;
        }

        /**
         * Gets the value of the url property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUrl() {
            return url;
        }

        /**
         * Sets the value of the url property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUrl(String value) {
            this.url = value;
        }

        /**
         * Gets the value of the urlStem property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUrlStem() {
            return urlStem;
        }

        /**
         * Sets the value of the urlStem property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUrlStem(String value) {
            this.urlStem = value;
        }

        /**
         * Gets the value of the esrtPath property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getEsrtPath() {
            return esrtPath;
        }

        /**
         * Sets the value of the esrtPath property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setEsrtPath(String value) {
            this.esrtPath = value;
        }

        /**
         * Gets the value of the normalsChooser property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNormalsChooser() {
            return normalsChooser;
        }

        /**
         * Sets the value of the normalsChooser property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNormalsChooser(String value) {
            this.normalsChooser = value;
        }

        /**
         * Gets the value of the normalsAdmin property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNormalsAdmin() {
            return normalsAdmin;
        }

        /**
         * Sets the value of the normalsAdmin property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNormalsAdmin(String value) {
            this.normalsAdmin = value;
        }
        
        public String toString() {
            final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
            final StringBuilder buffer = new StringBuilder();
            append(null, buffer, strategy);
            return buffer.toString();
        }

        public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            strategy.appendStart(locator, this, buffer);
            appendFields(locator, buffer, strategy);
            strategy.appendEnd(locator, this, buffer);
            return buffer;
        }

        public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            {
                int theLocationID;
                theLocationID = this.getLocationID();
                strategy.appendField(locator, this, "locationID", buffer, theLocationID);
            }
            {
                int theInstitutionID;
                theInstitutionID = this.getInstitutionID();
                strategy.appendField(locator, this, "institutionID", buffer, theInstitutionID);
            }
            {
                String theDirectoryName;
                theDirectoryName = this.getDirectoryName();
                strategy.appendField(locator, this, "directoryName", buffer, theDirectoryName);
            }
            {
                String theName;
                theName = this.getName();
                strategy.appendField(locator, this, "name", buffer, theName);
            }
            {
                String theAsrHostName;
                theAsrHostName = this.getAsrHostName();
                strategy.appendField(locator, this, "asrHostName", buffer, theAsrHostName);
            }
            {
                String theUrl;
                theUrl = this.getUrl();
                strategy.appendField(locator, this, "url", buffer, theUrl);
            }
            {
                String theUrlStem;
                theUrlStem = this.getUrlStem();
                strategy.appendField(locator, this, "urlStem", buffer, theUrlStem);
            }
            {
                String theEsrtPath;
                theEsrtPath = this.getEsrtPath();
                strategy.appendField(locator, this, "esrtPath", buffer, theEsrtPath);
            }
            {
                String theNormalsChooser;
                theNormalsChooser = this.getNormalsChooser();
                strategy.appendField(locator, this, "normalsChooser", buffer, theNormalsChooser);
            }
            {
                String theNormalsAdmin;
                theNormalsAdmin = this.getNormalsAdmin();
                strategy.appendField(locator, this, "normalsAdmin", buffer, theNormalsAdmin);
            }
            return buffer;
        }

    }

}
