package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;

/**
 * Bean PersonalInfoApplyB: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PersonalInfoApplyB extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String applyEmpNo;
    private Long personalInfoApplyBId;
    private String rejectReason;
    private String applyEmpName;
    private String createrName;
    private Date applyDate;
    private String affixGroupNo;
    private List<PersonChangeField> changeFields;
    private Long personalInfoApplyHId;
    private String personalInfoApplStatus;
    private String empNo;
    private String empName;
    private boolean checked;
    private String personalInfoFormNo;
    private String applyType;

    public String getApplyEmpNo() {
        return applyEmpNo;
    }

    public void setApplyEmpNo(String applyEmpNo) {
        this.applyEmpNo = applyEmpNo;
    }

    public Long getPersonalInfoApplyBId() {
        return personalInfoApplyBId;
    }

    public void setPersonalInfoApplyBId(Long personalInfoApplyBId) {
        this.personalInfoApplyBId = personalInfoApplyBId;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getApplyEmpName() {
        return applyEmpName;
    }

    public void setApplyEmpName(String applyEmpName) {
        this.applyEmpName = applyEmpName;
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

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public List<PersonChangeField> getChangeFields() {
        return changeFields;
    }

    public void setChangeFields(List<PersonChangeField> changeFields) {
        this.changeFields = changeFields;
    }

    public Long getPersonalInfoApplyHId() {
        return personalInfoApplyHId;
    }

    public void setPersonalInfoApplyHId(Long personalInfoApplyHId) {
        this.personalInfoApplyHId = personalInfoApplyHId;
    }

    public String getPersonalInfoApplStatus() {
        return personalInfoApplStatus;
    }

    public void setPersonalInfoApplStatus(String personalInfoApplStatus) {
        this.personalInfoApplStatus = personalInfoApplStatus;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPersonalInfoFormNo() {
        return personalInfoFormNo;
    }

    public void setPersonalInfoFormNo(String personalInfoFormNo) {
        this.personalInfoFormNo = personalInfoFormNo;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

}
