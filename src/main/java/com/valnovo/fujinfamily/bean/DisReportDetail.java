package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean DisReportDetail: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DisReportDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reportType;
    private String termOrder;
    private String proDesc;
    private String dealResultDesc;
    private String termContent;
    private String termTypeDesc;

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getTermOrder() {
        return termOrder;
    }

    public void setTermOrder(String termOrder) {
        this.termOrder = termOrder;
    }

    public String getProDesc() {
        return proDesc;
    }

    public void setProDesc(String proDesc) {
        this.proDesc = proDesc;
    }

    public String getDealResultDesc() {
        return dealResultDesc;
    }

    public void setDealResultDesc(String dealResultDesc) {
        this.dealResultDesc = dealResultDesc;
    }

    public String getTermContent() {
        return termContent;
    }

    public void setTermContent(String termContent) {
        this.termContent = termContent;
    }

    public String getTermTypeDesc() {
        return termTypeDesc;
    }

    public void setTermTypeDesc(String termTypeDesc) {
        this.termTypeDesc = termTypeDesc;
    }

}
