package com.valnovo.fujinfamily.server.msg;

public class Message {
	private Long pkid;
	private String userNo;
	private Long msgid;
	private Integer badge;
	private String msgBody;
	private String msgTitle;
	private String taskType;
	
	public Integer getBadge() {
		return badge;
	}

	public String getMsgBody() {
		return msgBody;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public Long getMsgid() {
		return msgid;
	}

	public Long getPkid() {
		return pkid;
	}

	public String getTaskType() {
		return taskType;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setBadge(Integer badge) {
		this.badge = badge;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public void setMsgid(Long msgid) {
		this.msgid = msgid;
	}

	public void setPkid(Long pkid) {
		this.pkid = pkid;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
}
