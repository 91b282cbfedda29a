package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean WagesPlus: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class WagesPlus implements Serializable {
    private static final long serialVersionUID = 1L;
    private String plusItem;
    private String remark;
    private Double plusAmount;

    public String getPlusItem() {
        return plusItem;
    }

    public void setPlusItem(String plusItem) {
        this.plusItem = plusItem;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getPlusAmount() {
        return plusAmount;
    }

    public void setPlusAmount(Double plusAmount) {
        this.plusAmount = plusAmount;
    }

}
