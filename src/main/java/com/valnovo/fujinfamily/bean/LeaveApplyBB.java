/*
 * Holds one entry of the list that LeaveApplyB keeps in leaveApplyBBList. It carries some of
 * LeaveApplyB's fields (id, apply type and description, schedule and leave dates, day counts) plus
 * an isNull flag. Unlike the other beans it does not extend BaseProperties. It overrides neither
 * equals nor hashCode, so instances compare by identity.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class LeaveApplyBB {
	private Long leaveApplyBId;
	private String applyType;
	private String applyTypeValueDesc;
	private Date scheduleStartDate;
	private Date scheduleEndDate;
	private Date leaveStartTime;
	private Date leaveEndTime;
	/**
	 * These are primitive floats, so unset counts read 0 rather than null.
	 */
	private float serialDays;
	private float applyDays;
	/**
	 * Starts true and only setNull changes it; filling in the other fields leaves it true.
	 */
	private boolean isNull = true;
	
	public Long getLeaveApplyBId() {
		return leaveApplyBId;
	}
	public void setLeaveApplyBId(Long leaveApplyBId) {
		this.leaveApplyBId = leaveApplyBId;
	}
	public String getApplyType() {
		return applyType;
	}
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	public String getApplyTypeValueDesc() {
		return applyTypeValueDesc;
	}
	public void setApplyTypeValueDesc(String applyTypeValueDesc) {
		this.applyTypeValueDesc = applyTypeValueDesc;
	}
	public Date getScheduleStartDate() {
		return scheduleStartDate;
	}
	public void setScheduleStartDate(Date scheduleStartDate) {
		this.scheduleStartDate = scheduleStartDate;
	}
	public Date getScheduleEndDate() {
		return scheduleEndDate;
	}
	public void setScheduleEndDate(Date scheduleEndDate) {
		this.scheduleEndDate = scheduleEndDate;
	}
	public Date getLeaveStartTime() {
		return leaveStartTime;
	}
	public void setLeaveStartTime(Date leaveStartTime) {
		this.leaveStartTime = leaveStartTime;
	}
	public Date getLeaveEndTime() {
		return leaveEndTime;
	}
	public void setLeaveEndTime(Date leaveEndTime) {
		this.leaveEndTime = leaveEndTime;
	}
	public float getSerialDays() {
		return serialDays;
	}
	public void setSerialDays(float serialDays) {
		this.serialDays = serialDays;
	}
	public float getApplyDays() {
		return applyDays;
	}
	public void setApplyDays(float applyDays) {
		this.applyDays = applyDays;
	}
	/**
	 * Together with setNull this forms a boolean bean property named null.
	 */
	public boolean isNull() {
		return isNull;
	}
	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}
	
	
}
