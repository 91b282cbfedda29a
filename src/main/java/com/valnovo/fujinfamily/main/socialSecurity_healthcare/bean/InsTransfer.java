package com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean;

import java.io.Serializable;

/**
 * InsTransfer: a social insurance transfer application as the server
 * echoes it after saving.
 */
public class InsTransfer implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long insTransferId;
    private String empNo;
    private String insuranceType;
    private String transferType;
    private String transferTypeDesc;
    private String transferArea;
    private String status;
    private String statusDesc;
    private String rejectReason;
    private java.util.Date applyDate;

    public Long getInsTransferId() {
        return insTransferId;
    }

    public void setInsTransferId(Long insTransferId) {
        this.insTransferId = insTransferId;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTransferTypeDesc() {
        return transferTypeDesc;
    }

    public void setTransferTypeDesc(String transferTypeDesc) {
        this.transferTypeDesc = transferTypeDesc;
    }

    public String getTransferArea() {
        return transferArea;
    }

    public void setTransferArea(String transferArea) {
        this.transferArea = transferArea;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public java.util.Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(java.util.Date applyDate) {
        this.applyDate = applyDate;
    }
}
