package com.valnovo.fujinfamily.bean;

import java.util.List;

/**
 * Bean ZlwChat: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ZlwChat extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String receiverPortraitPath;
    private String senderPortraitPath;
    private Long chatGroupId;
    private Long zlwChatId;
    private Integer unReadCount;
    private String senderName;
    private Long chartGroupId;
    private String isRead;
    private String affixGroupNo;
    private Integer speechDuration;
    private List<ImgInfo> fileInfos;
    private String senderUserNo;
    private String receiverName;
    private String msgContent;
    private String receiverUserNo;
    private String msgType;

    public String getReceiverPortraitPath() {
        return receiverPortraitPath;
    }

    public void setReceiverPortraitPath(String receiverPortraitPath) {
        this.receiverPortraitPath = receiverPortraitPath;
    }

    public String getSenderPortraitPath() {
        return senderPortraitPath;
    }

    public void setSenderPortraitPath(String senderPortraitPath) {
        this.senderPortraitPath = senderPortraitPath;
    }

    public Long getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(Long chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public Long getZlwChatId() {
        return zlwChatId;
    }

    public void setZlwChatId(Long zlwChatId) {
        this.zlwChatId = zlwChatId;
    }

    public Integer getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public Long getChartGroupId() {
        return chartGroupId;
    }

    public void setChartGroupId(Long chartGroupId) {
        this.chartGroupId = chartGroupId;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public Integer getSpeechDuration() {
        return speechDuration;
    }

    public void setSpeechDuration(Integer speechDuration) {
        this.speechDuration = speechDuration;
    }

    public List<ImgInfo> getFileInfos() {
        return fileInfos;
    }

    public void setFileInfos(List<ImgInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public String getSenderUserNo() {
        return senderUserNo;
    }

    public void setSenderUserNo(String senderUserNo) {
        this.senderUserNo = senderUserNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getReceiverUserNo() {
        return receiverUserNo;
    }

    public void setReceiverUserNo(String receiverUserNo) {
        this.receiverUserNo = receiverUserNo;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

}
