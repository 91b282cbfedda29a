package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Entry of ActivityRequest's activityReqValList: one value an activity
 * request offers for choice.
 */
public class ActivityReqVal implements Serializable {
    private static final long serialVersionUID = 1L;
    private String requestValue;

    public String getRequestValue() {
        return requestValue;
    }

    public void setRequestValue(String requestValue) {
        this.requestValue = requestValue;
    }

}
