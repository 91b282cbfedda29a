package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean Notice: one row of the message list, built from a UserMessage
 * (title is the send date, detail the subject) with its read flags, attachments and the list's
 * check/edit state.
 */
public class Notice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private List<FileInfo> fileInfoList;
    private String isPubReaded;
    private Long userMessageId;
    private String detail;
    private boolean check;
    private boolean edit;
    private String isReaded;
    private String userNo;
    private String isHasDetail;

    public Notice() {
    }

    public Notice(Long userMessageId, String isReaded, String isPubReaded, String title, String detail, boolean edit) {
        this.userMessageId = userMessageId;
        this.isReaded = isReaded;
        this.isPubReaded = isPubReaded;
        this.title = title;
        this.detail = detail;
        this.edit = edit;
    }

    public Notice(Long userMessageId, String userNo, String isReaded, String isPubReaded, String title, String detail, boolean edit) {
        this.userMessageId = userMessageId;
        this.userNo = userNo;
        this.isReaded = isReaded;
        this.isPubReaded = isPubReaded;
        this.title = title;
        this.detail = detail;
        this.edit = edit;
    }

    public Notice(Long userMessageId, String isReaded, String isPubReaded, String title, String detail, boolean edit, List<FileInfo> fileInfoList, String isHasDetail) {
        this.userMessageId = userMessageId;
        this.isReaded = isReaded;
        this.isPubReaded = isPubReaded;
        this.title = title;
        this.detail = detail;
        this.edit = edit;
        this.fileInfoList = fileInfoList;
        this.isHasDetail = isHasDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<FileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public String getIsPubReaded() {
        return isPubReaded;
    }

    public void setIsPubReaded(String isPubReaded) {
        this.isPubReaded = isPubReaded;
    }

    public Long getUserMessageId() {
        return userMessageId;
    }

    public void setUserMessageId(Long userMessageId) {
        this.userMessageId = userMessageId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getIsHasDetail() {
        return isHasDetail;
    }

    public void setIsHasDetail(String isHasDetail) {
        this.isHasDetail = isHasDetail;
    }

}
