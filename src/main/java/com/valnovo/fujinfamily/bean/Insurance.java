package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Bean Insurance: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Insurance implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ceSort;
    private String abnorPhen;
    private Double inddeal;
    private String insNo;
    private Integer monthNums;
    private Double balance;
    private Double insbaseMin;
    private Double codeal;
    private String ynAbnor;
    private String daoMonth;
    private Date joinsDat;
    private String inssort;
    private List<InsPayHistory> payHistory;
    private Double basmon;

    public String getCeSort() {
        return ceSort;
    }

    public void setCeSort(String ceSort) {
        this.ceSort = ceSort;
    }

    public String getAbnorPhen() {
        return abnorPhen;
    }

    public void setAbnorPhen(String abnorPhen) {
        this.abnorPhen = abnorPhen;
    }

    public Double getInddeal() {
        return inddeal;
    }

    public void setInddeal(Double inddeal) {
        this.inddeal = inddeal;
    }

    public String getInsNo() {
        return insNo;
    }

    public void setInsNo(String insNo) {
        this.insNo = insNo;
    }

    public Integer getMonthNums() {
        return monthNums;
    }

    public void setMonthNums(Integer monthNums) {
        this.monthNums = monthNums;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getInsbaseMin() {
        return insbaseMin;
    }

    public void setInsbaseMin(Double insbaseMin) {
        this.insbaseMin = insbaseMin;
    }

    public Double getCodeal() {
        return codeal;
    }

    public void setCodeal(Double codeal) {
        this.codeal = codeal;
    }

    public String getYnAbnor() {
        return ynAbnor;
    }

    public void setYnAbnor(String ynAbnor) {
        this.ynAbnor = ynAbnor;
    }

    public String getDaoMonth() {
        return daoMonth;
    }

    public void setDaoMonth(String daoMonth) {
        this.daoMonth = daoMonth;
    }

    public Date getJoinsDat() {
        return joinsDat;
    }

    public void setJoinsDat(Date joinsDat) {
        this.joinsDat = joinsDat;
    }

    public String getInssort() {
        return inssort;
    }

    public void setInssort(String inssort) {
        this.inssort = inssort;
    }

    public List<InsPayHistory> getPayHistory() {
        return payHistory;
    }

    public void setPayHistory(List<InsPayHistory> payHistory) {
        this.payHistory = payHistory;
    }

    public Double getBasmon() {
        return basmon;
    }

    public void setBasmon(Double basmon) {
        this.basmon = basmon;
    }

}
