package com.valnovo.fujinfamily.bean.datingbean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import java.util.List;

/**
 * Bean DatingChatPrivate: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DatingChatPrivate extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String sender;
    private String senderSex;
    private String portraitPath;
    private List<DatingChatPrivate> chartPrivateList;
    private Integer chartCount;
    private String msgContent;
    private String senderName;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderSex() {
        return senderSex;
    }

    public void setSenderSex(String senderSex) {
        this.senderSex = senderSex;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public List<DatingChatPrivate> getChartPrivateList() {
        return chartPrivateList;
    }

    public void setChartPrivateList(List<DatingChatPrivate> chartPrivateList) {
        this.chartPrivateList = chartPrivateList;
    }

    public Integer getChartCount() {
        return chartCount;
    }

    public void setChartCount(Integer chartCount) {
        this.chartCount = chartCount;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

}
