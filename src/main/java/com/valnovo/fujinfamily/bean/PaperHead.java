package com.valnovo.fujinfamily.bean;

import java.util.Date;

/**
 * Bean PaperHead: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PaperHead extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String attendance;
    private Date endDate;
    private String imageUrl;
    private String paperTitle;
    private String target;
    private Date startDate;
    private Integer maxVoteNum;
    private String paperNo;
    private String valueDesc;
    private String isRealName;
    private String isUserVoted;
    private String deptdesc;
    private String status;
    private String isJoined;

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Integer getMaxVoteNum() {
        return maxVoteNum;
    }

    public void setMaxVoteNum(Integer maxVoteNum) {
        this.maxVoteNum = maxVoteNum;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public String getValueDesc() {
        return valueDesc;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getIsUserVoted() {
        return isUserVoted;
    }

    public void setIsUserVoted(String isUserVoted) {
        this.isUserVoted = isUserVoted;
    }

    public String getDeptdesc() {
        return deptdesc;
    }

    public void setDeptdesc(String deptdesc) {
        this.deptdesc = deptdesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(String isJoined) {
        this.isJoined = isJoined;
    }

}
