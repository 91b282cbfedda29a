package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean PersonChangeField: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PersonChangeField implements Serializable {
    private static final long serialVersionUID = 1L;
    private String currentValue;
    private String changedFieldNo;
    private String previousValue;
    private String changedFieldName;

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getChangedFieldNo() {
        return changedFieldNo;
    }

    public void setChangedFieldNo(String changedFieldNo) {
        this.changedFieldNo = changedFieldNo;
    }

    public String getPreviousValue() {
        return previousValue;
    }

    public void setPreviousValue(String previousValue) {
        this.previousValue = previousValue;
    }

    public String getChangedFieldName() {
        return changedFieldName;
    }

    public void setChangedFieldName(String changedFieldName) {
        this.changedFieldName = changedFieldName;
    }

}
