package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;

/**
 * Bean FileInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class FileInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String fileUrl;
    private String coursewareNo;
    private Long userStuLogDetailId;
    private Integer fileSize;
    private String fileName;
    private Integer playTime;
    private String fileInfoId;
    private int studyRate;
    private String isAllowClientCache;
    private long studyLength;
    private Long coursewareListId;
    private Integer totalStudyRate;
    private Long userStuLogId;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCoursewareNo() {
        return coursewareNo;
    }

    public void setCoursewareNo(String coursewareNo) {
        this.coursewareNo = coursewareNo;
    }

    public Long getUserStuLogDetailId() {
        return userStuLogDetailId;
    }

    public void setUserStuLogDetailId(Long userStuLogDetailId) {
        this.userStuLogDetailId = userStuLogDetailId;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public String getFileInfoId() {
        return fileInfoId;
    }

    public void setFileInfoId(String fileInfoId) {
        this.fileInfoId = fileInfoId;
    }

    public int getStudyRate() {
        return studyRate;
    }

    public void setStudyRate(int studyRate) {
        this.studyRate = studyRate;
    }

    public String getIsAllowClientCache() {
        return isAllowClientCache;
    }

    public void setIsAllowClientCache(String isAllowClientCache) {
        this.isAllowClientCache = isAllowClientCache;
    }

    public long getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(long studyLength) {
        this.studyLength = studyLength;
    }

    public Long getCoursewareListId() {
        return coursewareListId;
    }

    public void setCoursewareListId(Long coursewareListId) {
        this.coursewareListId = coursewareListId;
    }

    public Integer getTotalStudyRate() {
        return totalStudyRate;
    }

    public void setTotalStudyRate(Integer totalStudyRate) {
        this.totalStudyRate = totalStudyRate;
    }

    public Long getUserStuLogId() {
        return userStuLogId;
    }

    public void setUserStuLogId(Long userStuLogId) {
        this.userStuLogId = userStuLogId;
    }

}
