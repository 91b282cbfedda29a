/*
 * Holds one job posting: its name, type, content and demands, the requesting department, a
 * contact, applicant and required counts, a salary range, a status and two dates. It does this as
 * plain get/set pairs with no validation or derived values. Several items come as a code plus a
 * separate display name, such as eduDemand and eduDemandName or status and statusName, and each
 * half is set on its own.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class HrJobInfo extends BaseProperties {
    /**
     * A primitive int, so it defaults to 0, unlike requireNum, which is a boxed Long and defaults
     * to null.
     */
    private int applyPeopleNum;
    private String contectEmpName;
    private String contectPhone;
    /**
     * Code and name are separate fields; setting eduDemand does not update eduDemandName, so
     * callers must set both to keep them consistent.
     */
    private String eduDemand;
    private String eduDemandName;
    /**
     * Both dates here, expireDate and validDate, are stored by reference as given, and no order
     * between them is enforced.
     */
    private Date expireDate;
    private String gradeDemand;
    private String gradeDemandName;
    /**
     * Text flags, not booleans; this class does not interpret their values.
     */
    private String isApplyJob;
    private String isBaseEmp;
    private String jobContent;
    private String jobDemand;
    private Long jobInfoId;
    private String jobName;
    private String jobType;
    private String majorDemand;
    /**
     * Min and max qualification are separate strings; as text they have no numeric order, and
     * nothing here compares them.
     */
    private String qualificationMax;
    private String qualificationMaxName;
    private String qualificationMin;
    private String qualificationMinName;
    private String remark;
    private String requireDeptName;
    private String requireDeptNo;
    /**
     * A boxed Long, null when unset; unboxing it into a long then throws NullPointerException.
     */
    private Long requireNum;
    /**
     * Either bound may be null, and salaryMin <= salaryMax is not enforced; for example, a min of
     * 8000.0 with a max of 5000.0 is accepted as is.
     */
    private Double salaryMax;
    private Double salaryMin;
    /**
     * The status code and statusName sit side by side with no mapping between them here.
     */
    private String status;
    private String statusName;
    private Date validDate;
    
    public int getApplyPeopleNum() {
        return applyPeopleNum;
    }
    public String getContectEmpName() {
        return contectEmpName;
    }
    public String getContectPhone() {
        return contectPhone;
    }
    public String getEduDemand() {
        return eduDemand;
    }
    public String getEduDemandName() {
        return eduDemandName;
    }
    public Date getExpireDate() {
        return expireDate;
    }
    public String getGradeDemand() {
        return gradeDemand;
    }
    public String getGradeDemandName() {
        return gradeDemandName;
    }
    public String getIsApplyJob() {
        return isApplyJob;
    }
    public String getIsBaseEmp() {
        return isBaseEmp;
    }
    public String getJobContent() {
        return jobContent;
    }
    public String getJobDemand() {
        return jobDemand;
    }
    public Long getJobInfoId() {
        return jobInfoId;
    }
    public String getJobName() {
        return jobName;
    }
    public String getJobType() {
        return jobType;
    }
    public String getMajorDemand() {
        return majorDemand;
    }
    public String getQualificationMax() {
        return qualificationMax;
    }
    public String getQualificationMaxName() {
        return qualificationMaxName;
    }
    public String getQualificationMin() {
        return qualificationMin;
    }
    public String getQualificationMinName() {
        return qualificationMinName;
    }
    public String getRemark() {
        return remark;
    }
    public String getRequireDeptName() {
        return requireDeptName;
    }
    public String getRequireDeptNo() {
        return requireDeptNo;
    }
    public Long getRequireNum() {
        return requireNum;
    }
    public Double getSalaryMax() {
        return salaryMax;
    }
    public Double getSalaryMin() {
        return salaryMin;
    }
    public String getStatus() {
        return status;
    }
    public String getStatusName() {
        return statusName;
    }
    public Date getValidDate() {
        return validDate;
    }
    public void setApplyPeopleNum(int applyPeopleNum) {
        this.applyPeopleNum = applyPeopleNum;
    }
    public void setContectEmpName(String contectEmpName) {
        this.contectEmpName = contectEmpName;
    }
    public void setContectPhone(String contectPhone) {
        this.contectPhone = contectPhone;
    }
    public void setEduDemand(String eduDemand) {
        this.eduDemand = eduDemand;
    }
    public void setEduDemandName(String eduDemandName) {
        this.eduDemandName = eduDemandName;
    }
    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
    public void setGradeDemand(String gradeDemand) {
        this.gradeDemand = gradeDemand;
    }
    public void setGradeDemandName(String gradeDemandName) {
        this.gradeDemandName = gradeDemandName;
    }
    public void setIsApplyJob(String isApplyJob) {
        this.isApplyJob = isApplyJob;
    }
    public void setIsBaseEmp(String isBaseEmp) {
        this.isBaseEmp = isBaseEmp;
    }
    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }
    public void setJobDemand(String jobDemand) {
        this.jobDemand = jobDemand;
    }
    public void setJobInfoId(Long jobInfoId) {
        this.jobInfoId = jobInfoId;
    }
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
    public void setJobType(String jobType) {
        this.jobType = jobType;
    }
    public void setMajorDemand(String majorDemand) {
        this.majorDemand = majorDemand;
    }
    public void setQualificationMax(String qualificationMax) {
        this.qualificationMax = qualificationMax;
    }
    public void setQualificationMaxName(String qualificationMaxName) {
        this.qualificationMaxName = qualificationMaxName;
    }
    public void setQualificationMin(String qualificationMin) {
        this.qualificationMin = qualificationMin;
    }
    public void setQualificationMinName(String qualificationMinName) {
        this.qualificationMinName = qualificationMinName;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setRequireDeptName(String requireDeptName) {
        this.requireDeptName = requireDeptName;
    }
    public void setRequireDeptNo(String requireDeptNo) {
        this.requireDeptNo = requireDeptNo;
    }
    public void setRequireNum(Long requireNum) {
        this.requireNum = requireNum;
    }
    public void setSalaryMax(Double salaryMax) {
        this.salaryMax = salaryMax;
    }
    /**
     * Accepts null, negative values or a value above salaryMax without complaint.
     */
    public void setSalaryMin(Double salaryMin) {
        this.salaryMin = salaryMin;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
    /**
     * Stores the Date reference given with no copy, so later changes to that object show up here.
     */
    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }
    
    
}
