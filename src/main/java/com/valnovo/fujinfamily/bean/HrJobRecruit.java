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
    private Long jobInfoId;
    private String performance;
    private String workDays;
    private String evaluation;
    private String affixGroupNo;
    private java.util.List<JobExperience> experienceList;
    private java.util.List<SkillTraining> skillTrainingList;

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


    public Long getJobInfoId() {
        return jobInfoId;
    }

    public void setJobInfoId(Long jobInfoId) {
        this.jobInfoId = jobInfoId;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public java.util.List<JobExperience> getExperienceList() {
        return experienceList;
    }

    public void setExperienceList(java.util.List<JobExperience> experienceList) {
        this.experienceList = experienceList;
    }

    public java.util.List<SkillTraining> getSkillTrainingList() {
        return skillTrainingList;
    }

    public void setSkillTrainingList(java.util.List<SkillTraining> skillTrainingList) {
        this.skillTrainingList = skillTrainingList;
    }
}
