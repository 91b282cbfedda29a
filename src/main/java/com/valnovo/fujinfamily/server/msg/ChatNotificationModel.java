package com.valnovo.fujinfamily.server.msg;

import com.valnovo.fujinfamily.bean.ImgInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ChatNotificationModel implements Serializable{
	private static final long serialVersionUID = -5477996641880231800L;
	private String msgType; // 消息類型
	private int badge; // 小角標
	private String msgBody; // 消息主體
	private String senderNo; // 发送人工号
	private Long chatGroupId; // 群組Id
	private String groupName; // 群組名稱
	private String receiverNo; // 接收人工號
	private int chatBadge; // 单聊小角标
	private String senderName; // 发送人姓名
	private String receiverName;
	private Date createDate; // 消息發送時間
	private String affixeGroupNo; 
	private Integer speechDuration;
	private List<ImgInfo> fileInfos;
	private String taskType;
	private String senderPortraitPath;
	private int chatTotalBadge; // 群聊总小角标
	public String getAffixeGroupNo() {
		return affixeGroupNo;
	}
	public int getBadge() {
		return badge;
	}
	public int getChatBadge() {
		return chatBadge;
	}
	public Long getChatGroupId() {
		return chatGroupId;
	}

	public int getChatTotalBadge() {
		return chatTotalBadge;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public List<ImgInfo> getFileInfos() {
		return fileInfos;
	}
	public String getGroupName() {
		return groupName;
	}

	public String getMsgBody() {
		return msgBody;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getReceiverName() {
		return receiverName;
	}
	public String getReceiverNo() {
		return receiverNo;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSenderNo() {
		return senderNo;
	}

	public String getSenderPortraitPath() {
		return senderPortraitPath;
	}

	public Integer getSpeechDuration() {
		return speechDuration;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setAffixeGroupNo(String affixeGroupNo) {
		this.affixeGroupNo = affixeGroupNo;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public void setChatBadge(int chatBadge) {
		this.chatBadge = chatBadge;
	}

	public void setChatGroupId(Long chatGroupId) {
		this.chatGroupId = chatGroupId;
	}

	public void setChatTotalBadge(int chatTotalBadge) {
		this.chatTotalBadge = chatTotalBadge;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setFileInfos(List<ImgInfo> fileInfos) {
		this.fileInfos = fileInfos;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReceiverNo(String receiverNo) {
		this.receiverNo = receiverNo;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderNo(String senderNo) {
		this.senderNo = senderNo;
	}

	public void setSenderPortraitPath(String senderPortraitPath) {
		this.senderPortraitPath = senderPortraitPath;
	}

	public void setSpeechDuration(Integer speechDuration) {
		this.speechDuration = speechDuration;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
}
