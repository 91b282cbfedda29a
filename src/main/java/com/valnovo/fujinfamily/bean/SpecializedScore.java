package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean SpecializedScore: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class SpecializedScore implements Serializable {
    private static final long serialVersionUID = 1L;
    private String creditInfo;
    private String specialScore;
    private String creditNo;

    public String getCreditInfo() {
        return creditInfo;
    }

    public void setCreditInfo(String creditInfo) {
        this.creditInfo = creditInfo;
    }

    public String getSpecialScore() {
        return specialScore;
    }

    public void setSpecialScore(String specialScore) {
        this.specialScore = specialScore;
    }

    public String getCreditNo() {
        return creditNo;
    }

    public void setCreditNo(String creditNo) {
        this.creditNo = creditNo;
    }

}
