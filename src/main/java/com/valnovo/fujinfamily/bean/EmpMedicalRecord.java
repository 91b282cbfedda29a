package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean EmpMedicalRecord: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class EmpMedicalRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date medicalDate;
    private String suggest;
    private String diagnoseDetail;
    private Double restDays;
    private String formNo;
    private String dealTypeDesc;
    private String dealType;

    public Date getMedicalDate() {
        return medicalDate;
    }

    public void setMedicalDate(Date medicalDate) {
        this.medicalDate = medicalDate;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getDiagnoseDetail() {
        return diagnoseDetail;
    }

    public void setDiagnoseDetail(String diagnoseDetail) {
        this.diagnoseDetail = diagnoseDetail;
    }

    public Double getRestDays() {
        return restDays;
    }

    public void setRestDays(Double restDays) {
        this.restDays = restDays;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getDealTypeDesc() {
        return dealTypeDesc;
    }

    public void setDealTypeDesc(String dealTypeDesc) {
        this.dealTypeDesc = dealTypeDesc;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

}
