package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Pay: one row of the gift/allowance payment list (the item name and the
 * status text shown for it).
 */
public class Pay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String payId;
    private String payType;
    private String payItemName;
    private String payStatus;
    private String payStatusDesc;

    public Pay() {
    }

    public Pay(String payId, String payType, String payItemName, String payStatus, String payStatusDesc) {
        this.payId = payId;
        this.payType = payType;
        this.payItemName = payItemName;
        this.payStatus = payStatus;
        this.payStatusDesc = payStatusDesc;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayItemName() {
        return payItemName;
    }

    public void setPayItemName(String payItemName) {
        this.payItemName = payItemName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusDesc() {
        return payStatusDesc;
    }

    public void setPayStatusDesc(String payStatusDesc) {
        this.payStatusDesc = payStatusDesc;
    }

}
