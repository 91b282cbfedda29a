/*
 * Data holder for one activity: its name, place, contact person, the activity and sign-up time
 * windows, counts and limit, status flags, cover image and an affix group with its file list. It
 * has only getters and setters with no checks. Any field may therefore be null, except the two int
 * counts, which default to 0.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;

public class ActivityInfo {
    private Long activityInfoId;
    private String activityName;
    private String adviceEmpName;
    private String adviceEmpNo;
    private String adviceTelephone;
    /**
     * This is the same key name that AffixGroupCallback sends when querying a group's images. The
     * number is kept next to affixList but is not checked against it.
     */
    private String affixGroupNo;
    private List<FileInfo> affixList;
    private String coverImgPath;
    private Date endTime;
    /**
     * This is a primitive int, so it reads as 0 rather than null when never set.
     */
    private int enterCount;
    /**
     * The limit is boxed and may be null, unlike the int counts, so a caller comparing count with
     * limit has to check for null before unboxing.
     */
    private Long enterLimit;
    private String htmlContentUrl;
    /**
     * This flag is held as a String, not a boolean, and its values are not checked here.
     */
    private String isEnter;
    private String place;
    /**
     * Nothing enforces that sign-up starts before it ends, or that it ends before the activity's
     * start and end times.
     */
    private Date signEndTime;
    private Date signStartTime;
    private Date startTime;
    /**
     * Status is a free String; the setter accepts any value.
     */
    private String status;
    /**
     * This is also a primitive int and defaults to 0.
     */
    private int totalCount;

    public Long getActivityInfoId() {
        return this.activityInfoId;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public String getAdviceEmpName() {
        return this.adviceEmpName;
    }

    public String getAdviceEmpNo() {
        return this.adviceEmpNo;
    }

    public String getAdviceTelephone() {
        return this.adviceTelephone;
    }

    public String getAffixGroupNo() {
        return this.affixGroupNo;
    }

    public List<FileInfo> getAffixList() {
        return this.affixList;
    }

    public String getCoverImgPath() {
        return this.coverImgPath;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public int getEnterCount() {
        return this.enterCount;
    }

    public Long getEnterLimit() {
        return this.enterLimit;
    }

    public String getHtmlContentUrl() {
        return this.htmlContentUrl;
    }

    public String getIsEnter() {
        return this.isEnter;
    }

    public String getPlace() {
        return this.place;
    }

    public Date getSignEndTime() {
        return this.signEndTime;
    }

    public Date getSignStartTime() {
        return this.signStartTime;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public String getStatus() {
        return this.status;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setActivityInfoId(Long activityInfoId) {
        this.activityInfoId = activityInfoId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAdviceEmpName(String adviceEmpName) {
        this.adviceEmpName = adviceEmpName;
    }

    public void setAdviceEmpNo(String adviceEmpNo) {
        this.adviceEmpNo = adviceEmpNo;
    }

    public void setAdviceTelephone(String adviceTelephone) {
        this.adviceTelephone = adviceTelephone;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public void setAffixList(List<FileInfo> affixList) {
        this.affixList = affixList;
    }

    public void setCoverImgPath(String coverImgPath) {
        this.coverImgPath = coverImgPath;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEnterCount(int enterCount) {
        this.enterCount = enterCount;
    }

    public void setEnterLimit(Long enterLimit) {
        this.enterLimit = enterLimit;
    }

    public void setHtmlContentUrl(String htmlContentUrl) {
        this.htmlContentUrl = htmlContentUrl;
    }

    public void setIsEnter(String isEnter) {
        this.isEnter = isEnter;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setSignEndTime(Date signEndTime) {
        this.signEndTime = signEndTime;
    }

    public void setSignStartTime(Date signStartTime) {
        this.signStartTime = signStartTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
