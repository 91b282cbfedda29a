package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;

/**
 * Bean UserMessage: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserMessage extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String taskType;
    private String isPubReaded;
    private String msgId;
    private String linkPath;
    private String isHasDetail;
    private String isReaded;
    private Long sourceId;
    private String messageSubject;
    private String subTaskType;
    private String sourceType;
    private List<FileInfo> fileInfoList;
    private Date messageNoticeStartDate;
    private Long userMessageId;
    private String messageLink;
    private String userNo;
    private String superTaskType;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getIsPubReaded() {
        return isPubReaded;
    }

    public void setIsPubReaded(String isPubReaded) {
        this.isPubReaded = isPubReaded;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getIsHasDetail() {
        return isHasDetail;
    }

    public void setIsHasDetail(String isHasDetail) {
        this.isHasDetail = isHasDetail;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getMessageSubject() {
        return messageSubject;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public String getSubTaskType() {
        return subTaskType;
    }

    public void setSubTaskType(String subTaskType) {
        this.subTaskType = subTaskType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<FileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public Date getMessageNoticeStartDate() {
        return messageNoticeStartDate;
    }

    public void setMessageNoticeStartDate(Date messageNoticeStartDate) {
        this.messageNoticeStartDate = messageNoticeStartDate;
    }

    public Long getUserMessageId() {
        return userMessageId;
    }

    public void setUserMessageId(Long userMessageId) {
        this.userMessageId = userMessageId;
    }

    public String getMessageLink() {
        return messageLink;
    }

    public void setMessageLink(String messageLink) {
        this.messageLink = messageLink;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getSuperTaskType() {
        return superTaskType;
    }

    public void setSuperTaskType(String superTaskType) {
        this.superTaskType = superTaskType;
    }

}
