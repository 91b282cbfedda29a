package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean HtmlDocMessage: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class HtmlDocMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date messageTime;
    private Date replyTime;
    private Integer priseNum;
    private String replyContent;
    private String portraitPath;
    private String htmlDocMessageId;
    private boolean dianZan;
    private String messageContent;
    private String userNoName;
    private Long htmlDocId;

    public Long getHtmlDocId() {
        return htmlDocId;
    }

    public void setHtmlDocId(Long htmlDocId) {
        this.htmlDocId = htmlDocId;
    }

    public Date getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(Date messageTime) {
        this.messageTime = messageTime;
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(Date replyTime) {
        this.replyTime = replyTime;
    }

    public Integer getPriseNum() {
        return priseNum;
    }

    public void setPriseNum(Integer priseNum) {
        this.priseNum = priseNum;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public String getHtmlDocMessageId() {
        return htmlDocMessageId;
    }

    public void setHtmlDocMessageId(String htmlDocMessageId) {
        this.htmlDocMessageId = htmlDocMessageId;
    }

    public boolean isDianZan() {
        return dianZan;
    }

    public void setDianZan(boolean dianZan) {
        this.dianZan = dianZan;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getUserNoName() {
        return userNoName;
    }

    public void setUserNoName(String userNoName) {
        this.userNoName = userNoName;
    }

}
