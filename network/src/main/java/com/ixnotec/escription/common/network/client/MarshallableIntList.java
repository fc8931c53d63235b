package com.ixnotec.escription.common.network.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A response that carries a list of ints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "item"
})
@XmlRootElement(name = "MarshallableIntList")
public class MarshallableIntList {

    @XmlElement
    protected List<Integer> item;

    /**
     * Gets the value of the item property, the live list: add to it to add an item.
     */
    public List<Integer> getItem() {
        if (item == null) {
            item = new ArrayList<Integer>();
        }
        return this.item;
    }

}
