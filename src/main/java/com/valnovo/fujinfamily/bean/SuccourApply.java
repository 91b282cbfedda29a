package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean SuccourApply: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class SuccourApply implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date applyDate;
    private String rejectReason;
    private Long succourApplyId;
    private String checkMoney;
    private String empName;
    private String empNo;
    private String succourType;
    private String applyEmpName;
    private String applyNo;
    private String state;
    private String succourReason;
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public Long getSuccourApplyId() {
        return succourApplyId;
    }

    public void setSuccourApplyId(Long succourApplyId) {
        this.succourApplyId = succourApplyId;
    }

    public String getCheckMoney() {
        return checkMoney;
    }

    public void setCheckMoney(String checkMoney) {
        this.checkMoney = checkMoney;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getSuccourType() {
        return succourType;
    }

    public void setSuccourType(String succourType) {
        this.succourType = succourType;
    }

    public String getApplyEmpName() {
        return applyEmpName;
    }

    public void setApplyEmpName(String applyEmpName) {
        this.applyEmpName = applyEmpName;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSuccourReason() {
        return succourReason;
    }

    public void setSuccourReason(String succourReason) {
        this.succourReason = succourReason;
    }

}
