package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Bean HrJobRecommend: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class HrJobRecommend implements Serializable {
    private static final long serialVersionUID = 1L;
    private String address;
    private String telephone;
    private String statusValueDesc;
    private List<JobExperience> experienceList;
    private String relationship;
    private String isBaseEmp;
    private String education;
    private String affixGroupNo;
    private Date graduateDate;
    private Long jobInfoId;
    private String formNo;
    private String sex;
    private String applicantName;
    private Long jobRecommendId;
    private String remark;
    private String recommendJobName;
    private String major;
    private Date applyDate;
    private String speciality;
    private String college;
    private String idCardNo;
    private String isWorkedInFox;
    private String status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getStatusValueDesc() {
        return statusValueDesc;
    }

    public void setStatusValueDesc(String statusValueDesc) {
        this.statusValueDesc = statusValueDesc;
    }

    public List<JobExperience> getExperienceList() {
        return experienceList;
    }

    public void setExperienceList(List<JobExperience> experienceList) {
        this.experienceList = experienceList;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getIsBaseEmp() {
        return isBaseEmp;
    }

    public void setIsBaseEmp(String isBaseEmp) {
        this.isBaseEmp = isBaseEmp;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public Date getGraduateDate() {
        return graduateDate;
    }

    public void setGraduateDate(Date graduateDate) {
        this.graduateDate = graduateDate;
    }

    public Long getJobInfoId() {
        return jobInfoId;
    }

    public void setJobInfoId(Long jobInfoId) {
        this.jobInfoId = jobInfoId;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public Long getJobRecommendId() {
        return jobRecommendId;
    }

    public void setJobRecommendId(Long jobRecommendId) {
        this.jobRecommendId = jobRecommendId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRecommendJobName() {
        return recommendJobName;
    }

    public void setRecommendJobName(String recommendJobName) {
        this.recommendJobName = recommendJobName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIsWorkedInFox() {
        return isWorkedInFox;
    }

    public void setIsWorkedInFox(String isWorkedInFox) {
        this.isWorkedInFox = isWorkedInFox;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
