package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean JobExperience: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class JobExperience implements Serializable {
    private static final long serialVersionUID = 1L;
    private String jobAchievement;
    private Date endDate;
    private Date startDate;
    private Long jobExperienceId;
    private String company;
    private String jobName;
    private String jobContent;
    private boolean isNull = true;

    public String getJobAchievement() {
        return jobAchievement;
    }

    public void setJobAchievement(String jobAchievement) {
        this.jobAchievement = jobAchievement;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Long getJobExperienceId() {
        return jobExperienceId;
    }

    public void setJobExperienceId(Long jobExperienceId) {
        this.jobExperienceId = jobExperienceId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

}
