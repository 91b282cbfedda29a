/*
 * Carries a mutable record of strings, dates, two Float values, two Long ids, a checked flag and
 * an index, each with a plain accessor and no validation. Equality compares only the cash type
 * plus, when present, a child group keyed by childrenName and a spouse group keyed by spouseId;
 * every other field is ignored. Each comparison is led by this object's non-null fields, so a null
 * field here accepts whatever the other record holds. The index starts at -1 and equals never
 * consults it.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class CashgiftApplyB extends BaseProperties {
    private boolean isChecked;
    private String cashType;
    private Long cashgiftApplyHId;
    private String spouseId;
    /**
     * registDate, childrenBirthDate and the other Date fields are stored and returned by
     * reference. Mutating a shared Date changes this record and can change what equals reports for
     * registDate and childrenBirthDate.
     */
    private Date registDate;
    private String childrenBirthno;

    private String spouseEmpNo;
    /**
     * applyJobAge and applyAge are Float wrappers, so they may be null, and unboxing a null one
     * into a float throws NullPointerException.
     */
    private Float applyJobAge;
    private String formNo;
    private String empNo;
    private String applyLongevityId;
    private String applyEmpNo;
    private String weChatNo;
    private String payMonth;
    private String prePerformance;
    private String spouseName;
    private String childrenName;
    private String empSex;
    private String applyDeptNo;
    private String rejectReason;
    private String appendix;
    private String applyEmpName;
    private String applyLongevity;
    private String mobilePhone;
    private Long cashgiftApplyBId;
    private Date validDate;
    private Date applyDate;
    private Date childrenBirthDate;
    private String empName;
    private String status;
    private Float applyAge;

    /**
     * Starts at -1, so getIndex returns -1 until setIndex is called; nothing else in this class
     * changes it, and equals ignores it.
     */
    private int index = -1;

    @Override
    public boolean equals(Object o) {
        // Any CashgiftApplyB is a candidate; null or another type fails instanceof and gives
        // false.
        if (o instanceof CashgiftApplyB) {
            CashgiftApplyB other = (CashgiftApplyB) o;
            // A null cashType on this object skips the check, so it matches any cash type on the
            // other. A non-null one must equal the other's, and a null there gives false, since
            // String.equals(null) is false.
            if (this.cashType != null && !this.cashType.equals(other.cashType)) {
                return false;
            }
            // The child group is tested only when this record names a child. childrenName must
            // then match exactly, and birth date and birth number are compared only where this
            // record holds them.
            if (this.childrenName != null) {
                if (!this.childrenName.equals(other.childrenName)) {
                    return false;
                }
                // Example: both records name the same child, this one has a birth date and the
                // other a different one, so the result is false; with this birth date null the
                // dates are not compared at all.
                if (this.childrenBirthDate != null && !this.childrenBirthDate.equals(other.childrenBirthDate)) {
                    return false;
                }
                if (this.childrenBirthno != null && !this.childrenBirthno.equals(other.childrenBirthno)) {
                    return false;
                }
            }
            // The spouse group works the same way, keyed by spouseId instead of childrenName. It
            // runs even after the child group has passed, so both groups must agree when both are
            // set here.
            if (this.spouseId != null) {
                if (!this.spouseId.equals(other.spouseId)) {
                    return false;
                }
                if (this.registDate != null && !this.registDate.equals(other.registDate)) {
                    return false;
                }
                if (this.spouseName != null && !this.spouseName.equals(other.spouseName)) {
                    return false;
                }
            }

            // Reached when every check led by this object's non-null fields agreed. Fields such as
            // empNo, status, the ids and the dates outside the two groups never affect the result,
            // so list lookups match on these fields alone.
            return true;
        }
        return false;
    }

    public String getAppendix() {
        return appendix;
    }

    public Float getApplyAge() {
        return applyAge;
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

    public Float getApplyJobAge() {
        return applyJobAge;
    }

    public String getApplyLongevity() {
        return applyLongevity;
    }

    public String getApplyLongevityId() {
        return applyLongevityId;
    }

    public String getCashType() {
        return cashType;
    }

    public Long getCashgiftApplyBId() {
        return cashgiftApplyBId;
    }

    public Long getCashgiftApplyHId() {
        return cashgiftApplyHId;
    }

    public Date getChildrenBirthDate() {
        return childrenBirthDate;
    }

    public String getChildrenBirthno() {
        return childrenBirthno;
    }

    public String getChildrenName() {
        return childrenName;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getEmpSex() {
        return empSex;
    }

    public String getFormNo() {
        return formNo;
    }

    public int getIndex() {
        return index;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPayMonth() {
        return payMonth;
    }

    public String getPrePerformance() {
        return prePerformance;
    }

    public Date getRegistDate() {
        return registDate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getSpouseEmpNo() {
        return spouseEmpNo;
    }

    public String getSpouseId() {
        return spouseId;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public String getStatus() {
        return status;
    }

    public Date getValidDate() {
        return validDate;
    }

    public String getWeChatNo() {
        return weChatNo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAppendix(String appendix) {
        this.appendix = appendix;
    }

    public void setApplyAge(Float applyAge) {
        this.applyAge = applyAge;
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

    public void setApplyJobAge(Float applyJobAge) {
        this.applyJobAge = applyJobAge;
    }

    public void setApplyLongevity(String applyLongevity) {
        this.applyLongevity = applyLongevity;
    }

    public void setApplyLongevityId(String applyLongevityId) {
        this.applyLongevityId = applyLongevityId;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public void setCashgiftApplyBId(Long cashgiftApplyBId) {
        this.cashgiftApplyBId = cashgiftApplyBId;
    }

    public void setCashgiftApplyHId(Long cashgiftApplyHId) {
        this.cashgiftApplyHId = cashgiftApplyHId;
    }

    /**
     * The flag field is named isChecked but is written here through setChecked and read through
     * isChecked().
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChildrenBirthDate(Date childrenBirthDate) {
        this.childrenBirthDate = childrenBirthDate;
    }

    public void setChildrenBirthno(String childrenBirthno) {
        this.childrenBirthno = childrenBirthno;
    }

    public void setChildrenName(String childrenName) {
        this.childrenName = childrenName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public void setPrePerformance(String prePerformance) {
        this.prePerformance = prePerformance;
    }

    public void setRegistDate(Date registDate) {
        this.registDate = registDate;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setSpouseEmpNo(String spouseEmpNo) {
        this.spouseEmpNo = spouseEmpNo;
    }

    public void setSpouseId(String spouseId) {
        this.spouseId = spouseId;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public void setWeChatNo(String weChatNo) {
        this.weChatNo = weChatNo;
    }
}
