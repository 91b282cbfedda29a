/*
 * Carries one cash gift application record as a mutable bean. Each private field is read and
 * written only through its own public getter and setter, with no validation, conversion or derived
 * values between them. Fields inherited from BaseProperties sit alongside these. Every field here
 * is an object type, so each starts as null until set, and callers that unbox one must check for
 * null first.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class EmpCashGift extends BaseProperties {

    private Date applyDate;

    private String applyState;

    /**
     * Any string is accepted; no set of allowed states is enforced here.
     */
    private String birthPermissionNo;

    /**
     * Held as a Float, so amounts are binary approximations with about seven significant digits.
     * Unboxing a null value throws NullPointerException.
     */
    private Float cashGiftAmount;

    private Date childBirthday;

    private String cashKind;

    private Date effectiveDate;

    /**
     * Nothing here assigns this id, so it stays null until setEmpCashGiftId is called.
     */
    private Long empCashGiftId;

    private String empNo;

    /**
     * This is a boxed Long, so a missing value is null rather than zero.
     */
    private Long jobAgeInApply;

    private Date marryDate;

    private String rankInApply;

    private String remark;

    /**
     * The three spouse fields are independent of one another; setting one does not fill or clear
     * the others.
     */
    private String spouseEmpNo;

    private String spouseIdNo;

    private String spouseName;

    /**
     * Each Date getter returns the stored object itself, not a copy, so changing a returned Date
     * changes this record too.
     */
    public Date getApplyDate() {
        return applyDate;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getBirthPermissionNo() {
        return birthPermissionNo;
    }

    public Float getCashGiftAmount() {
        return cashGiftAmount;
    }

    public String getCashKind() {
        return cashKind;
    }

    public Date getChildBirthday() {
        return childBirthday;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public Long getEmpCashGiftId() {
        return empCashGiftId;
    }

    public String getEmpNo() {
        return empNo;
    }

    public Long getJobAgeInApply() {
        return jobAgeInApply;
    }

    public Date getMarryDate() {
        return marryDate;
    }

    public String getRankInApply() {
        return rankInApply;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpouseEmpNo() {
        return spouseEmpNo;
    }

    public String getSpouseIdNo() {
        return spouseIdNo;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public void setBirthPermissionNo(String birthPermissionNo) {
        this.birthPermissionNo = birthPermissionNo;
    }

    public void setCashGiftAmount(Float cashGiftAmount) {
        this.cashGiftAmount = cashGiftAmount;
    }

    public void setCashKind(String cashKind) {
        this.cashKind = cashKind;
    }

    public void setChildBirthday(Date childBirthday) {
        this.childBirthday = childBirthday;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEmpCashGiftId(Long empCashGiftId) {
        this.empCashGiftId = empCashGiftId;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setJobAgeInApply(Long jobAgeInApply) {
        this.jobAgeInApply = jobAgeInApply;
    }

    public void setMarryDate(Date marryDate) {
        this.marryDate = marryDate;
    }

    public void setRankInApply(String rankInApply) {
        this.rankInApply = rankInApply;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpouseEmpNo(String spouseEmpNo) {
        this.spouseEmpNo = spouseEmpNo;
    }

    public void setSpouseIdNo(String spouseIdNo) {
        this.spouseIdNo = spouseIdNo;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }
}
