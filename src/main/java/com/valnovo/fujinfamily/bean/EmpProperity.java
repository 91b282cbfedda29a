package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean EmpProperity: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class EmpProperity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String propertyDesc;
    private String propertyValue;

    public String getPropertyDesc() {
        return propertyDesc;
    }

    public void setPropertyDesc(String propertyDesc) {
        this.propertyDesc = propertyDesc;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

}
