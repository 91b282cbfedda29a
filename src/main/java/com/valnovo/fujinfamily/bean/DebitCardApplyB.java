package com.valnovo.fujinfamily.bean;

import java.util.Date;

/**
 * Bean DebitCardApplyB: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DebitCardApplyB extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String debitCardFormNo;
    private boolean check;
    private String currentSubbranchProv;
    private Long debitCardApplyHId;
    private String debitCardApplyStatus;
    private String affixGroupNo;
    private String currentBankName;
    private String currentBankCardOwner;
    private String empName;
    private String empNo;
    private String mobilePhoneNo;
    private String currentBankCardNo;
    private Date validDate;
    private Long debitCardApplyBId;
    private String currentSubbranchCode;
    private String currentSubbranchName;
    private String rejectReason;
    private String previousBankCardNo;
    private String weChatNo;
    private String createrName;
    private Date applyDate;
    private String previousBankName;
    private String currentSubbranchCity;
    private String previousBankCardOwner;

    public String getDebitCardFormNo() {
        return debitCardFormNo;
    }

    public void setDebitCardFormNo(String debitCardFormNo) {
        this.debitCardFormNo = debitCardFormNo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCurrentSubbranchProv() {
        return currentSubbranchProv;
    }

    public void setCurrentSubbranchProv(String currentSubbranchProv) {
        this.currentSubbranchProv = currentSubbranchProv;
    }

    public Long getDebitCardApplyHId() {
        return debitCardApplyHId;
    }

    public void setDebitCardApplyHId(Long debitCardApplyHId) {
        this.debitCardApplyHId = debitCardApplyHId;
    }

    public String getDebitCardApplyStatus() {
        return debitCardApplyStatus;
    }

    public void setDebitCardApplyStatus(String debitCardApplyStatus) {
        this.debitCardApplyStatus = debitCardApplyStatus;
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public String getCurrentBankName() {
        return currentBankName;
    }

    public void setCurrentBankName(String currentBankName) {
        this.currentBankName = currentBankName;
    }

    public String getCurrentBankCardOwner() {
        return currentBankCardOwner;
    }

    public void setCurrentBankCardOwner(String currentBankCardOwner) {
        this.currentBankCardOwner = currentBankCardOwner;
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

    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    public String getCurrentBankCardNo() {
        return currentBankCardNo;
    }

    public void setCurrentBankCardNo(String currentBankCardNo) {
        this.currentBankCardNo = currentBankCardNo;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Long getDebitCardApplyBId() {
        return debitCardApplyBId;
    }

    public void setDebitCardApplyBId(Long debitCardApplyBId) {
        this.debitCardApplyBId = debitCardApplyBId;
    }

    public String getCurrentSubbranchCode() {
        return currentSubbranchCode;
    }

    public void setCurrentSubbranchCode(String currentSubbranchCode) {
        this.currentSubbranchCode = currentSubbranchCode;
    }

    public String getCurrentSubbranchName() {
        return currentSubbranchName;
    }

    public void setCurrentSubbranchName(String currentSubbranchName) {
        this.currentSubbranchName = currentSubbranchName;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getPreviousBankCardNo() {
        return previousBankCardNo;
    }

    public void setPreviousBankCardNo(String previousBankCardNo) {
        this.previousBankCardNo = previousBankCardNo;
    }

    public String getWeChatNo() {
        return weChatNo;
    }

    public void setWeChatNo(String weChatNo) {
        this.weChatNo = weChatNo;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getPreviousBankName() {
        return previousBankName;
    }

    public void setPreviousBankName(String previousBankName) {
        this.previousBankName = previousBankName;
    }

    public String getCurrentSubbranchCity() {
        return currentSubbranchCity;
    }

    public void setCurrentSubbranchCity(String currentSubbranchCity) {
        this.currentSubbranchCity = currentSubbranchCity;
    }

    public String getPreviousBankCardOwner() {
        return previousBankCardOwner;
    }

    public void setPreviousBankCardOwner(String previousBankCardOwner) {
        this.previousBankCardOwner = previousBankCardOwner;
    }

}
