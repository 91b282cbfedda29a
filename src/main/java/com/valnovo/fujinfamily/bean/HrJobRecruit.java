package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean HrJobRecruit: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class HrJobRecruit implements Serializable {
    private static final long serialVersionUID = 1L;
    private String empNo;
    private Date applyDate;
    private String remark;
    private Long jobRecruitId;
    private String status;
    private String jobName;
    private String empName;
    private String formNo;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getJobRecruitId() {
        return jobRecruitId;
    }

    public void setJobRecruitId(Long jobRecruitId) {
        this.jobRecruitId = jobRecruitId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

}
