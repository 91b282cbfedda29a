package com.valnovo.fujinfamily.ccm.bean;

import com.valnovo.fujinfamily.bean.BaseProperties;

/**
 * Bean CoursewareInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class CoursewareInfo extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Integer totalClickNum;
    private String className;
    private Integer integral;
    private String coursewareGrade;
    private String authorIntro;
    private String coursewareName;
    private String isAllowParticipant;
    private String minStuLength;
    private Float stuScore;
    private String coursewareDesc;
    private String coursewareNo;
    private Integer avgGradeNum;
    private String coverImgUrl;
    private Integer stuLength;
    private String coursewareSource;
    private String authorName;

    public Integer getTotalClickNum() {
        return totalClickNum;
    }

    public void setTotalClickNum(Integer totalClickNum) {
        this.totalClickNum = totalClickNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public String getCoursewareGrade() {
        return coursewareGrade;
    }

    public void setCoursewareGrade(String coursewareGrade) {
        this.coursewareGrade = coursewareGrade;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public void setAuthorIntro(String authorIntro) {
        this.authorIntro = authorIntro;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public String getIsAllowParticipant() {
        return isAllowParticipant;
    }

    public void setIsAllowParticipant(String isAllowParticipant) {
        this.isAllowParticipant = isAllowParticipant;
    }

    public String getMinStuLength() {
        return minStuLength;
    }

    public void setMinStuLength(String minStuLength) {
        this.minStuLength = minStuLength;
    }

    public Float getStuScore() {
        return stuScore;
    }

    public void setStuScore(Float stuScore) {
        this.stuScore = stuScore;
    }

    public String getCoursewareNo() {
        return coursewareNo;
    }

    public void setCoursewareNo(String coursewareNo) {
        this.coursewareNo = coursewareNo;
    }

    public String getCoursewareDesc() {
        return coursewareDesc;
    }

    public void setCoursewareDesc(String coursewareDesc) {
        this.coursewareDesc = coursewareDesc;
    }

    public Integer getAvgGradeNum() {
        return avgGradeNum;
    }

    public void setAvgGradeNum(Integer avgGradeNum) {
        this.avgGradeNum = avgGradeNum;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public Integer getStuLength() {
        return stuLength;
    }

    public void setStuLength(Integer stuLength) {
        this.stuLength = stuLength;
    }

    public String getCoursewareSource() {
        return coursewareSource;
    }

    public void setCoursewareSource(String coursewareSource) {
        this.coursewareSource = coursewareSource;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

}
