package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean EcardPosRecord: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class EcardPosRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date xfposday;
    private Date date;
    private String money;
    private Double xfusemoney;
    private String devName;
    private String isExempt;

    public Date getXfposday() {
        return xfposday;
    }

    public void setXfposday(Date xfposday) {
        this.xfposday = xfposday;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Double getXfusemoney() {
        return xfusemoney;
    }

    public void setXfusemoney(Double xfusemoney) {
        this.xfusemoney = xfusemoney;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getIsExempt() {
        return isExempt;
    }

    public void setIsExempt(String isExempt) {
        this.isExempt = isExempt;
    }

}
