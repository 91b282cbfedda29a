package com.valnovo.fujinfamily.ccm.bean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import java.util.Date;

/**
 * Bean ExamRecord: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ExamRecord extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Integer allowRepeatTime;
    private String coursewareNo;
    private String stuScore;
    private Float totalScore;
    private String isSubmit;
    private String testType;
    private Integer passScore;
    private String coursewareName;
    private Integer testScore;
    private String status;
    private Integer testTime;
    private Date stuTime;

    public Integer getAllowRepeatTime() {
        return allowRepeatTime;
    }

    public void setAllowRepeatTime(Integer allowRepeatTime) {
        this.allowRepeatTime = allowRepeatTime;
    }

    public String getCoursewareNo() {
        return coursewareNo;
    }

    public void setCoursewareNo(String coursewareNo) {
        this.coursewareNo = coursewareNo;
    }

    public String getStuScore() {
        return stuScore;
    }

    public void setStuScore(String stuScore) {
        this.stuScore = stuScore;
    }

    public Float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Float totalScore) {
        this.totalScore = totalScore;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public Integer getPassScore() {
        return passScore;
    }

    public void setPassScore(Integer passScore) {
        this.passScore = passScore;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public Integer getTestScore() {
        return testScore;
    }

    public void setTestScore(Integer testScore) {
        this.testScore = testScore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getTestTime() {
        return testTime;
    }

    public void setTestTime(Integer testTime) {
        this.testTime = testTime;
    }

    public Date getStuTime() {
        return stuTime;
    }

    public void setStuTime(Date stuTime) {
        this.stuTime = stuTime;
    }

}
