package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean DisReport: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DisReport implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date inureDate;
    private String reportNo;
    private String termResume;
    private String dealResultDesc;

    public Date getInureDate() {
        return inureDate;
    }

    public void setInureDate(Date inureDate) {
        this.inureDate = inureDate;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getTermResume() {
        return termResume;
    }

    public void setTermResume(String termResume) {
        this.termResume = termResume;
    }

    public String getDealResultDesc() {
        return dealResultDesc;
    }

    public void setDealResultDesc(String dealResultDesc) {
        this.dealResultDesc = dealResultDesc;
    }

}
