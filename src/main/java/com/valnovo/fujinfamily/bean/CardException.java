/*
 * Carries a flat record of strings, dates, two Long ids and one checked flag as a mutable bean.
 * Each field is set and read through its own accessor with no validation, so any reference field
 * may be null, and the primitive isChecked starts false. Equality looks only at the actual come
 * and go times, and skips a time whenever either record lacks it; every other field, ids included,
 * plays no part. The constant hash code pairs with that loose equality so hash-based collections
 * stay consistent with equals.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class CardException extends BaseProperties {
    /**
     * The two Long ids are wrapper types, so they stay null until set, and unboxing a null one
     * into a long throws NullPointerException; neither takes part in equals.
     */
    private Long cardExceptApplyHId;
    private String affixGroupNo;
    private String applyDeptNo;
    private String entranceGuardPos;
    private String isDeal;
    /**
     * Date fields are stored and returned by reference. A caller that mutates a Date it passed in
     * or got back changes this record, and for the come and go times also changes what equals
     * reports.
     */
    private Date actualComeTime;
    private String cardExceptApplyNo;
    private String cardExceptApplyStatus;
    private String remk;
    private Date actualGoTime;
    private String alt;
    private String mobilePhoneNo;
    private String workid;
    private Date entranceGuardTime;
    private String workClassNo;
    private String weChatNo;
    /**
     * The primitive flag named isChecked is read through isChecked() and written through
     * setChecked(), not through a getIsChecked/setIsChecked pair.
     */
    private boolean isChecked;
    private String empName;
    private String exceptionTypeNo;
    private String workidDesc;
    private Date banDate;
    private Long cardExceptApplyBId;
    private String exceptionTypeDesc;
    private String applyEmpNo;
    private String exceptionReason;
    private String empNo;
    private String rejectReason;
    private Date validDate;
    private Date applyDate;
    private Date exceptionDate;
    private Date whatDate;
    private String exceptionType;
    private String applyEmpName;

    @Override
    public boolean equals(Object o) {
        // Any CardException is a candidate, including a subclass, whatever its fields outside the
        // two times hold; anything else, including null, is unequal because instanceof is false
        // for null.
        if (o instanceof CardException) {
            CardException other = (CardException) o;

            // The go time rules two records apart only when both hold one and they differ: go
            // times of 17:00 and 18:00 give false, while 17:00 against null passes on to the
            // come-time check.
            if (this.getActualGoTime() != null && other.getActualGoTime() != null && !this.getActualGoTime().equals(other.getActualGoTime())) {
                return false;
            }

            // The come time follows the same rule, so two records whose times are all null, or set
            // on one side only, are equal even if their empNo or ids differ.
            if (this.getActualComeTime() != null && other.getActualComeTime() != null && !this.getActualComeTime().equals(other.getActualComeTime())) {
                return false;
            }

            // Reaching here means neither time set the two records apart, so List.contains,
            // indexOf and remove will treat such records as the same entry.
            return true;
        }
        return false;
    }

    /**
     * A null time in equals matches any value, so equal records can hold any times; a constant is
     * the only hash that agrees with equals.
     */
    @Override
    public int hashCode() {
        // Every record therefore shares one hash bucket, and a HashSet or HashMap has to call
        // equals against each stored record on a lookup.
        return 0;
    }

    public Date getActualComeTime() {
        return actualComeTime;
    }

    public Date getActualGoTime() {
        return actualGoTime;
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public String getAlt() {
        return alt;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public String getApplyDeptNo() {
        return applyDeptNo;
    }

    public String getApplyEmpName() {
        return applyEmpName;
    }

    public String getApplyEmpNo() {
        return applyEmpNo;
    }

    public Date getBanDate() {
        return banDate;
    }

    public Long getCardExceptApplyBId() {
        return cardExceptApplyBId;
    }

    public Long getCardExceptApplyHId() {
        return cardExceptApplyHId;
    }

    public String getCardExceptApplyNo() {
        return cardExceptApplyNo;
    }

    public String getCardExceptApplyStatus() {
        return cardExceptApplyStatus;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getEntranceGuardPos() {
        return entranceGuardPos;
    }

    public Date getEntranceGuardTime() {
        return entranceGuardTime;
    }

    public Date getExceptionDate() {
        return exceptionDate;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public String getExceptionTypeDesc() {
        return exceptionTypeDesc;
    }

    public String getExceptionTypeNo() {
        return exceptionTypeNo;
    }

    public String getIsDeal() {
        return isDeal;
    }

    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRemk() {
        return remk;
    }

    public Date getValidDate() {
        return validDate;
    }

    public String getWeChatNo() {
        return weChatNo;
    }

    public Date getWhatDate() {
        return whatDate;
    }

    public String getWorkClassNo() {
        return workClassNo;
    }

    public String getWorkid() {
        return workid;
    }

    public String getWorkidDesc() {
        return workidDesc;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Setting either time to null makes equals ignore that time whenever this record is compared.
     */
    public void setActualComeTime(Date actualComeTime) {
        this.actualComeTime = actualComeTime;
    }

    public void setActualGoTime(Date actualGoTime) {
        this.actualGoTime = actualGoTime;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyDeptNo(String applyDeptNo) {
        this.applyDeptNo = applyDeptNo;
    }

    public void setApplyEmpName(String applyEmpName) {
        this.applyEmpName = applyEmpName;
    }

    public void setApplyEmpNo(String applyEmpNo) {
        this.applyEmpNo = applyEmpNo;
    }

    public void setBanDate(Date banDate) {
        this.banDate = banDate;
    }

    public void setCardExceptApplyBId(Long cardExceptApplyBId) {
        this.cardExceptApplyBId = cardExceptApplyBId;
    }

    public void setCardExceptApplyHId(Long cardExceptApplyHId) {
        this.cardExceptApplyHId = cardExceptApplyHId;
    }

    public void setCardExceptApplyNo(String cardExceptApplyNo) {
        this.cardExceptApplyNo = cardExceptApplyNo;
    }

    public void setCardExceptApplyStatus(String cardExceptApplyStatus) {
        this.cardExceptApplyStatus = cardExceptApplyStatus;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setEntranceGuardPos(String entranceGuardPos) {
        this.entranceGuardPos = entranceGuardPos;
    }

    public void setEntranceGuardTime(Date entranceGuardTime) {
        this.entranceGuardTime = entranceGuardTime;
    }

    public void setExceptionDate(Date exceptionDate) {
        this.exceptionDate = exceptionDate;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setExceptionTypeDesc(String exceptionTypeDesc) {
        this.exceptionTypeDesc = exceptionTypeDesc;
    }

    public void setExceptionTypeNo(String exceptionTypeNo) {
        this.exceptionTypeNo = exceptionTypeNo;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setRemk(String remk) {
        this.remk = remk;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public void setWeChatNo(String weChatNo) {
        this.weChatNo = weChatNo;
    }

    public void setWhatDate(Date whatDate) {
        this.whatDate = whatDate;
    }

    public void setWorkClassNo(String workClassNo) {
        this.workClassNo = workClassNo;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public void setWorkidDesc(String workidDesc) {
        this.workidDesc = workidDesc;
    }
}
