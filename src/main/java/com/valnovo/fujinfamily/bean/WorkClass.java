package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean WorkClass: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class WorkClass implements Serializable {
    private static final long serialVersionUID = 1L;
    private String workClassName;
    private String workEndTimeAm;
    private String workStartTimeAm;
    private String workStartTimePm;
    private String workClassNo;
    private String workEndTimePm;

    public String getWorkClassName() {
        return workClassName;
    }

    public void setWorkClassName(String workClassName) {
        this.workClassName = workClassName;
    }

    public String getWorkEndTimeAm() {
        return workEndTimeAm;
    }

    public void setWorkEndTimeAm(String workEndTimeAm) {
        this.workEndTimeAm = workEndTimeAm;
    }

    public String getWorkStartTimeAm() {
        return workStartTimeAm;
    }

    public void setWorkStartTimeAm(String workStartTimeAm) {
        this.workStartTimeAm = workStartTimeAm;
    }

    public String getWorkStartTimePm() {
        return workStartTimePm;
    }

    public void setWorkStartTimePm(String workStartTimePm) {
        this.workStartTimePm = workStartTimePm;
    }

    public String getWorkClassNo() {
        return workClassNo;
    }

    public void setWorkClassNo(String workClassNo) {
        this.workClassNo = workClassNo;
    }

    public String getWorkEndTimePm() {
        return workEndTimePm;
    }

    public void setWorkEndTimePm(String workEndTimePm) {
        this.workEndTimePm = workEndTimePm;
    }

}
