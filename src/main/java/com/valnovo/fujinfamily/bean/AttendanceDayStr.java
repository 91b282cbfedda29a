package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean AttendanceDayStr: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class AttendanceDayStr implements Serializable {
    private static final long serialVersionUID = 1L;
    private String omsStr;
    private String altStr;
    private boolean abnormal;
    private Date attDate;
    private String attStr;
    private String lavStr;
    private String workTypeStr;

    public String getOmsStr() {
        return omsStr;
    }

    public void setOmsStr(String omsStr) {
        this.omsStr = omsStr;
    }

    public String getAltStr() {
        return altStr;
    }

    public void setAltStr(String altStr) {
        this.altStr = altStr;
    }

    public boolean isAbnormal() {
        return abnormal;
    }

    public void setAbnormal(boolean abnormal) {
        this.abnormal = abnormal;
    }

    public Date getAttDate() {
        return attDate;
    }

    public void setAttDate(Date attDate) {
        this.attDate = attDate;
    }

    public String getAttStr() {
        return attStr;
    }

    public void setAttStr(String attStr) {
        this.attStr = attStr;
    }

    public String getLavStr() {
        return lavStr;
    }

    public void setLavStr(String lavStr) {
        this.lavStr = lavStr;
    }

    public String getWorkTypeStr() {
        return workTypeStr;
    }

    public void setWorkTypeStr(String workTypeStr) {
        this.workTypeStr = workTypeStr;
    }

}
