package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Bean EcardPosXfdataByDay: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class EcardPosXfdataByDay implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<EcardPosRecord> child;
    private Date day;

    public List<EcardPosRecord> getChild() {
        return child;
    }

    public void setChild(List<EcardPosRecord> child) {
        this.child = child;
    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

}
