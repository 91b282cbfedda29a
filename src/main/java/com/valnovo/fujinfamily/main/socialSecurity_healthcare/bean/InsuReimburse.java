package com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import java.util.Date;

/**
 * Bean InsuReimburse: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class InsuReimburse extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String treatReasonDesc;
    private String treatHospital;
    private String rejectReason;
    private String insuranceType;
    private String injuredPart;
    private String injuredLevel;
    private Date injuredTime;
    private String treatReason;
    private String payMonth;
    private Date applyDate;
    private String affixGroupNo;
    private Long insSettlementId;
    private Double settleAmount;
    private String reportNo;
    private String formNo;
    private String injuredLevelDesc;
    private Date validDate;
    private Date treatDate;
    private String status;
    private String empNo;

    public String getTreatReasonDesc() {
        return treatReasonDesc;
    }

    public void setTreatReasonDesc(String treatReasonDesc) {
        this.treatReasonDesc = treatReasonDesc;
    }

    public String getTreatHospital() {
        return treatHospital;
    }

    public void setTreatHospital(String treatHospital) {
        this.treatHospital = treatHospital;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getInjuredPart() {
        return injuredPart;
    }

    public void setInjuredPart(String injuredPart) {
        this.injuredPart = injuredPart;
    }

    public String getInjuredLevel() {
        return injuredLevel;
    }

    public void setInjuredLevel(String injuredLevel) {
        this.injuredLevel = injuredLevel;
    }

    public Date getInjuredTime() {
        return injuredTime;
    }

    public void setInjuredTime(Date injuredTime) {
        this.injuredTime = injuredTime;
    }

    public String getTreatReason() {
        return treatReason;
    }

    public void setTreatReason(String treatReason) {
        this.treatReason = treatReason;
    }

    public String getPayMonth() {
        return payMonth;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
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

    public Long getInsSettlementId() {
        return insSettlementId;
    }

    public void setInsSettlementId(Long insSettlementId) {
        this.insSettlementId = insSettlementId;
    }

    public Double getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(Double settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getInjuredLevelDesc() {
        return injuredLevelDesc;
    }

    public void setInjuredLevelDesc(String injuredLevelDesc) {
        this.injuredLevelDesc = injuredLevelDesc;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Date getTreatDate() {
        return treatDate;
    }

    public void setTreatDate(Date treatDate) {
        this.treatDate = treatDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

}
