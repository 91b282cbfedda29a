package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean OmsList90Days: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class OmsList90Days implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date bgTime2;
    private Date edTime2;
    private String msttNo;
    private Date edTime1;
    private Integer wkCount;
    private Date wkDate;
    private String typNo;
    private Float wkTimeNum1;
    private Date bgTime1;
    private Float wkTimeNum2;

    public Date getBgTime2() {
        return bgTime2;
    }

    public void setBgTime2(Date bgTime2) {
        this.bgTime2 = bgTime2;
    }

    public Date getEdTime2() {
        return edTime2;
    }

    public void setEdTime2(Date edTime2) {
        this.edTime2 = edTime2;
    }

    public String getMsttNo() {
        return msttNo;
    }

    public void setMsttNo(String msttNo) {
        this.msttNo = msttNo;
    }

    public Date getEdTime1() {
        return edTime1;
    }

    public void setEdTime1(Date edTime1) {
        this.edTime1 = edTime1;
    }

    public Integer getWkCount() {
        return wkCount;
    }

    public void setWkCount(Integer wkCount) {
        this.wkCount = wkCount;
    }

    public Date getWkDate() {
        return wkDate;
    }

    public void setWkDate(Date wkDate) {
        this.wkDate = wkDate;
    }

    public String getTypNo() {
        return typNo;
    }

    public void setTypNo(String typNo) {
        this.typNo = typNo;
    }

    public Float getWkTimeNum1() {
        return wkTimeNum1;
    }

    public void setWkTimeNum1(Float wkTimeNum1) {
        this.wkTimeNum1 = wkTimeNum1;
    }

    public Date getBgTime1() {
        return bgTime1;
    }

    public void setBgTime1(Date bgTime1) {
        this.bgTime1 = bgTime1;
    }

    public Float getWkTimeNum2() {
        return wkTimeNum2;
    }

    public void setWkTimeNum2(Float wkTimeNum2) {
        this.wkTimeNum2 = wkTimeNum2;
    }

}
