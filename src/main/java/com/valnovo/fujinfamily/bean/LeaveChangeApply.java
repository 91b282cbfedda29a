/*
 * Holds a request to change the leave type of one LeaveApplyB item, linked to it by leaveApplyBId.
 * It records the old and new type codes, the new type's description, form number, apply date,
 * status with its description, reject reason, affix group number and validCate. Every accessor
 * reads or writes one field directly, and no value is derived from another.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class LeaveChangeApply	extends BaseProperties {
	private Long leaveChngApplyId;
	/**
	 * Same type as LeaveApplyB's leaveApplyBId; nothing here checks that such an item exists.
	 */
	private Long leaveApplyBId;
	/**
	 * oldLeaveType and newLeaveType are set independently, so they may be equal or null.
	 * newLeaveTypeDesc is not looked up from newLeaveType.
	 */
	private String oldLeaveType;
	private String newLeaveType;
	private String newLeaveTypeDesc;
	private String leaveFormNo;
	private Date applyDate;
	/**
	 * status and statusDesc are separate fields, so updating one leaves the other unchanged.
	 */
	private String status;
	private String statusDesc;
	private String rejectReason;
	private String affixGroupNo;
	private String validCate;
	
	
	public Long getLeaveChngApplyId() {
		return leaveChngApplyId;
	}
	public void setLeaveChngApplyId(Long leaveChngApplyId) {
		this.leaveChngApplyId = leaveChngApplyId;
	}
	public Long getLeaveApplyBId() {
		return leaveApplyBId;
	}
	public void setLeaveApplyBId(Long leaveApplyBId) {
		this.leaveApplyBId = leaveApplyBId;
	}
	public String getOldLeaveType() {
		return oldLeaveType;
	}
	public void setOldLeaveType(String oldLeaveType) {
		this.oldLeaveType = oldLeaveType;
	}
	public String getNewLeaveType() {
		return newLeaveType;
	}
	public void setNewLeaveType(String newLeaveType) {
		this.newLeaveType = newLeaveType;
	}
	public String getNewLeaveTypeDesc() {
		return newLeaveTypeDesc;
	}
	public void setNewLeaveTypeDesc(String newLeaveTypeDesc) {
		this.newLeaveTypeDesc = newLeaveTypeDesc;
	}
	public String getLeaveFormNo() {
		return leaveFormNo;
	}
	public void setLeaveFormNo(String leaveFormNo) {
		this.leaveFormNo = leaveFormNo;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public String getValidCate() {
		return validCate;
	}
	public void setValidCate(String validCate) {
		this.validCate = validCate;
	}
	public Date getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}
	public String getAffixGroupNo() {
		return affixGroupNo;
	}
	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}
	
}
