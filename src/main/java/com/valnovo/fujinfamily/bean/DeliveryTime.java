package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean DeliveryTime: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DeliveryTime implements Serializable {
    private static final long serialVersionUID = 1L;
    private String startTimeDesc;
    private boolean select;
    private String endTimeDesc;

    public String getStartTimeDesc() {
        return startTimeDesc;
    }

    public void setStartTimeDesc(String startTimeDesc) {
        this.startTimeDesc = startTimeDesc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getEndTimeDesc() {
        return endTimeDesc;
    }

    public void setEndTimeDesc(String endTimeDesc) {
        this.endTimeDesc = endTimeDesc;
    }

}
