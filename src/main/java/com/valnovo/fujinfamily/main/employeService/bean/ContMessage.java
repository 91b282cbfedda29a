package com.valnovo.fujinfamily.main.employeService.bean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import java.util.List;

/**
 * Bean ContMessage: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ContMessage extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String sender;
    private Integer contSecondNum;
    private List<ContMessage> contSecondMessage;
    private String isContPraise;
    private Integer priseNum;
    private String portraitPath;
    private Long contMessageId;
    private String msgContent;
    private String senderName;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Integer getContSecondNum() {
        return contSecondNum;
    }

    public void setContSecondNum(Integer contSecondNum) {
        this.contSecondNum = contSecondNum;
    }

    public List<ContMessage> getContSecondMessage() {
        return contSecondMessage;
    }

    public void setContSecondMessage(List<ContMessage> contSecondMessage) {
        this.contSecondMessage = contSecondMessage;
    }

    public String getIsContPraise() {
        return isContPraise;
    }

    public void setIsContPraise(String isContPraise) {
        this.isContPraise = isContPraise;
    }

    public Integer getPriseNum() {
        return priseNum;
    }

    public void setPriseNum(Integer priseNum) {
        this.priseNum = priseNum;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public Long getContMessageId() {
        return contMessageId;
    }

    public void setContMessageId(Long contMessageId) {
        this.contMessageId = contMessageId;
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
