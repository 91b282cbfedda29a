/*
 * Carries an entry's certBankId, empNo, certType and its certTypeDesc, an affixGroupNo, a sourceId
 * and a validDate through plain accessors with no validation. It declares no superclass and no
 * equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

//证书库实体
public class CertBank {
    private Long certBankId;

    private String empNo;

    private String certType;
    private String certTypeDesc;

    private String affixGroupNo;

    private Long sourceId;

    /**
     * validDate is stored and returned by reference, so mutating the Date a caller passes in or
     * gets back changes this entry.
     */
    private Date validDate;

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public Long getCertBankId() {
        return certBankId;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertTypeDesc() {
        return certTypeDesc;
    }

    public String getEmpNo() {
        return empNo;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public void setCertBankId(Long certBankId) {
        this.certBankId = certBankId;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCertTypeDesc(String certTypeDesc) {
        this.certTypeDesc = certTypeDesc;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }
}
