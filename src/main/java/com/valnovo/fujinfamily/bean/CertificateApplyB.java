/*
 * Holds one certificate application record as a mutable bean on top of BaseProperties: certificate
 * type and reason, marriage and partner details, child details, applicant and employee
 * identifiers, status, dates and contact fields. The only logic is equals, which decides whether
 * two records describe the same application. The type description gates a field-by-field
 * comparison, the set of fields compared depends on which of two reason literals this record
 * carries, and the reason strings settle the final answer.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class CertificateApplyB extends BaseProperties {
    /**
     * Both ids are boxed Longs, so a record that has not been assigned one holds null; equals
     * never compares either id.
     */
    private Long certificateApplyBId;
    private Long certificateApplyHId;
    private String certificateType;
    private String certificateTypeDesc;
    private String certificateReason;
    private String marryCondition;
    /**
     * The Date fields are held by reference, so getters hand out the stored instance and changing
     * it through a getter changes this record.
     */
    private Date registDate;
    private String partnerName;
    private String partnerSex;
    private String partnerIdNumber;
    private String partnerDepartment;
    private String certificateFormNo;
    private Date validDate;
    private Date applyDate;
    private String empNo;
    private String empName;
    private String applyEmpNo;
    private String applyEmpName;
    private String applyDeptNo;
    private String childBirthNo;
    /**
     * Primitive flag, so a new record starts false; it is read through isCheck() and written
     * through setCheck rather than a get/set pair named after the field.
     */
    private boolean isCheck;
    private String affixNo;
    private String certificateApplyStatus;
    private String corpNo;
    private String rejectReason;

    /**
     * The child fields take part in equals only when this record's reason is the second of the two
     * reason literals.
     */
    private String childName;
    private Date childBirthday;
    private String childSex;
    private String childIdNumber;

    private String weChatNo;
    private String mobilePhone;

    private String corporation;


    public CertificateApplyB() {

    }

    public String getAffixNo() {
        return affixNo;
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

    public Long getCertificateApplyBId() {
        return certificateApplyBId;
    }

    public Long getCertificateApplyHId() {
        return certificateApplyHId;
    }

    public String getCertificateApplyStatus() {
        return certificateApplyStatus;
    }

    public String getCertificateFormNo() {
        return certificateFormNo;
    }

    public String getCertificateReason() {
        return certificateReason;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateTypeDesc() {
        return certificateTypeDesc;
    }

    public String getChildBirthNo() {
        return childBirthNo;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getMarryCondition() {
        return marryCondition;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPartnerDepartment() {
        return partnerDepartment;
    }

    public String getPartnerIdNumber() {
        return partnerIdNumber;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerSex() {
        return partnerSex;
    }

    public Date getRegistDate() {
        return registDate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public Date getValidDate() {
        return validDate;
    }

    public String getWeChatNo() {
        return weChatNo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAffixNo(String affixNo) {
        this.affixNo = affixNo;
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

    public void setCertificateApplyBId(Long certificateApplyBId) {
        this.certificateApplyBId = certificateApplyBId;
    }

    public void setCertificateApplyHId(Long certificateApplyHId) {
        this.certificateApplyHId = certificateApplyHId;
    }

    public void setCertificateApplyStatus(String certificateApplyStatus) {
        this.certificateApplyStatus = certificateApplyStatus;
    }

    public void setCertificateFormNo(String certificateFormNo) {
        this.certificateFormNo = certificateFormNo;
    }

    public void setCertificateReason(String certificateReason) {
        this.certificateReason = certificateReason;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCertificateTypeDesc(String certificateTypeDesc) {
        this.certificateTypeDesc = certificateTypeDesc;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setChildBirthNo(String childBirthNo) {
        this.childBirthNo = childBirthNo;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setMarryCondition(String marryCondition) {
        this.marryCondition = marryCondition;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPartnerDepartment(String partnerDepartment) {
        this.partnerDepartment = partnerDepartment;
    }

    public void setPartnerIdNumber(String partnerIdNumber) {
        this.partnerIdNumber = partnerIdNumber;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPartnerSex(String partnerSex) {
        this.partnerSex = partnerSex;
    }

    public void setRegistDate(Date registDate) {
        this.registDate = registDate;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setWeChatNo(String weChatNo) {
        this.weChatNo = weChatNo;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public Date getChildBirthday() {
        return childBirthday;
    }

    public void setChildBirthday(Date childBirthday) {
        this.childBirthday = childBirthday;
    }

    public String getChildSex() {
        return childSex;
    }

    public void setChildSex(String childSex) {
        this.childSex = childSex;
    }

    public String getChildIdNumber() {
        return childIdNumber;
    }

    public void setChildIdNumber(String childIdNumber) {
        this.childIdNumber = childIdNumber;
    }
    /**
     * Returns false for null or for any object that is not a CertificateApplyB, since instanceof
     * is false in both cases.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CertificateApplyB) {
            CertificateApplyB temp = (CertificateApplyB) obj;
            // If either side lacks a type description, the whole detail comparison is skipped and
            // only the reason check further down decides the result.
            if (getCertificateTypeDesc() == null || temp.getCertificateTypeDesc() == null) {

            } else {
                // Different type descriptions end the comparison with false before any reason is
                // consulted.
                if (!getCertificateTypeDesc().equals(temp.getCertificateTypeDesc())) {
                    return false;
                }

                // Only this record's reason is tested here, not temp's. The single | evaluates
                // both equals calls, and the branch runs when the reason is either literal.
                if ("辦理一孩證件使用".equals(getCertificateReason()) |
                    ("辦理二孩證件使用".equals(getCertificateReason()))) {

                    // Each detail is compared only when this record's value is non-null. A null
                    // here matches anything in temp, but a non-null value against a null in temp
                    // fails, because equals(null) is false. Example: this.partnerName "A" with
                    // temp.partnerName null returns false, while the reverse passes this check.
                    if (getMarryCondition() != null && !getMarryCondition().equals(temp.getMarryCondition())) {
                        return false;
                    }
                    if (getRegistDate() != null && !getRegistDate().equals(temp.getRegistDate())) {
                        return false;
                    }
                    if (getPartnerName() != null && !getPartnerName().equals(temp.getPartnerName())) {
                        return false;
                    }
                    if (getPartnerSex() != null && !getPartnerSex().equals(temp.getPartnerSex())) {
                        return false;
                    }
                    if (getPartnerIdNumber() != null && !getPartnerIdNumber().equals(temp.getPartnerIdNumber())) {
                        return false;
                    }
                    if (getPartnerDepartment() != null && !getPartnerDepartment().equals(temp.getPartnerDepartment())) {
                        return false;
                    }

                    // For the second literal the child details are compared as well, in addition
                    // to the marriage and partner checks above.
                    if ("辦理二孩證件使用".equals(getCertificateReason())) {
                        if (getChildName()!=null && !getChildName().equals(temp.getChildName())){
                            return false;
                        }
                        if (getChildBirthday()!=null && !getChildBirthday().equals(temp.getChildBirthday())){
                            return false;
                        }
                        if (getChildSex()!=null && !getChildSex().equals(temp.getChildSex())){
                            return false;
                        }
                        if (getChildIdNumber()!=null && !getChildIdNumber().equals(temp.getChildIdNumber())){
                            return false;
                        }
                        if (getChildBirthNo()!=null && !getChildBirthNo().equals(temp.getChildBirthNo())){
                            return false;
                        }
                    }
                }
            }
            // Control reaches here once every detail check has passed or been skipped. If either
            // reason is null the records count as equal. For example, both descriptions "X" with
            // this reason null gives true whatever temp's reason is.
            if (getCertificateReason() == null || temp.getCertificateReason() == null) {

            } else {
                // With both reasons present, the result is simply whether they match. Two records
                // that agree on every detail still differ if their reasons differ.
                if (getCertificateReason().equals(temp.getCertificateReason())) {
                    return true;
                }
                return false;
            }
            // Reached only when at least one of the two reasons is null.
            return true;
        }
        return false;
    }
}
