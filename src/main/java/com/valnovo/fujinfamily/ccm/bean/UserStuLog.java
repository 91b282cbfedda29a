package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean UserStuLog: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserStuLog implements Serializable {
    private static final long serialVersionUID = 1L;
    private String coursewareNo;
    private Integer stuRate;
    private String stuScore;
    private String coursewareName;
    private Long totalStudyLength;
    private String coverImgUrl;
    private String status;
    private Date stuTime;

    public String getCoursewareNo() {
        return coursewareNo;
    }

    public void setCoursewareNo(String coursewareNo) {
        this.coursewareNo = coursewareNo;
    }

    public Integer getStuRate() {
        return stuRate;
    }

    public void setStuRate(Integer stuRate) {
        this.stuRate = stuRate;
    }

    public String getStuScore() {
        return stuScore;
    }

    public void setStuScore(String stuScore) {
        this.stuScore = stuScore;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public Long getTotalStudyLength() {
        return totalStudyLength;
    }

    public void setTotalStudyLength(Long totalStudyLength) {
        this.totalStudyLength = totalStudyLength;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getStuTime() {
        return stuTime;
    }

    public void setStuTime(Date stuTime) {
        this.stuTime = stuTime;
    }

}
