package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean GroupAttributeValue: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class GroupAttributeValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean selected;
    private String attributeValue;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

}
