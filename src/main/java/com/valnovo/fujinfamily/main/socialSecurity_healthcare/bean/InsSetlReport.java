package com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean InsSetlReport: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class InsSetlReport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String rejectReason;
    private String reportHospital;
    private Long insSetlReportId;
    private String insuranceType;
    private String remark;
    private String injuredPart;
    private Date injuredTime;
    private Date applyDate;
    private String affixGroupNo;
    private String reportType;
    private String empNo;
    private String reportNo;
    private Date validDate;
    private String statusDesc;
    private String reportTypeDesc;
    private String status;

    public InsSetlReport() {
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getReportHospital() {
        return reportHospital;
    }

    public void setReportHospital(String reportHospital) {
        this.reportHospital = reportHospital;
    }

    public Long getInsSetlReportId() {
        return insSetlReportId;
    }

    public void setInsSetlReportId(Long insSetlReportId) {
        this.insSetlReportId = insSetlReportId;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInjuredPart() {
        return injuredPart;
    }

    public void setInjuredPart(String injuredPart) {
        this.injuredPart = injuredPart;
    }

    public Date getInjuredTime() {
        return injuredTime;
    }

    public void setInjuredTime(Date injuredTime) {
        this.injuredTime = injuredTime;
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

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getReportTypeDesc() {
        return reportTypeDesc;
    }

    public void setReportTypeDesc(String reportTypeDesc) {
        this.reportTypeDesc = reportTypeDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** Copies every field of another report, so an edit can be made on the copy. */
    public InsSetlReport(InsSetlReport other) {
        this.rejectReason = other.rejectReason;
        this.reportHospital = other.reportHospital;
        this.insSetlReportId = other.insSetlReportId;
        this.insuranceType = other.insuranceType;
        this.remark = other.remark;
        this.injuredPart = other.injuredPart;
        this.injuredTime = other.injuredTime;
        this.applyDate = other.applyDate;
        this.affixGroupNo = other.affixGroupNo;
        this.reportType = other.reportType;
        this.empNo = other.empNo;
        this.reportNo = other.reportNo;
        this.validDate = other.validDate;
        this.statusDesc = other.statusDesc;
        this.reportTypeDesc = other.reportTypeDesc;
        this.status = other.status;
    }

}
