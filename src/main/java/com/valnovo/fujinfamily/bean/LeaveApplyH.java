/*
 * Holds a leave form header and its LeaveApplyB items. Its id, form number, dates, status,
 * applicant and reject reason also exist on LeaveApplyB, and nothing here copies them to the items
 * or checks them against the items.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;

public class LeaveApplyH extends BaseProperties{
	private Long leaveApplyHId;
	private String leaveFormNo;
	private Date validDate;
	private Date applyDate;
	private String leaveApplyStatus;
	private String applyEmpNo;
	private String applyEmpName;
	private String applyDeptNo;
	private String rejectReason;
	/**
	 * Stored as given and returned as the same list. Its contains and remove use
	 * LeaveApplyB.equals. Two items that differ only in ids, employee, leave times and day counts
	 * count as equal, and a null schedule date on either side matches any date.
	 */
	private List<LeaveApplyB> leaveApplyB;
	public Long getLeaveApplyHId() {
		return leaveApplyHId;
	}
	public void setLeaveApplyHId(Long leaveApplyHId) {
		this.leaveApplyHId = leaveApplyHId;
	}
	public String getLeaveFormNo() {
		return leaveFormNo;
	}
	public void setLeaveFormNo(String leaveFormNo) {
		this.leaveFormNo = leaveFormNo;
	}
	public Date getValidDate() {
		return validDate;
	}
	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
	public Date getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}
	public String getLeaveApplyStatus() {
		return leaveApplyStatus;
	}
	public void setLeaveApplyStatus(String leaveApplyStatus) {
		this.leaveApplyStatus = leaveApplyStatus;
	}
	public String getApplyEmpNo() {
		return applyEmpNo;
	}
	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}
	public String getApplyEmpName() {
		return applyEmpName;
	}
	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}
	public String getApplyDeptNo() {
		return applyDeptNo;
	}
	public void setApplyDeptNo(String applyDeptNo) {
		this.applyDeptNo = applyDeptNo;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public List<LeaveApplyB> getLeaveApplyB() {
		return leaveApplyB;
	}
	public void setLeaveApplyB(List<LeaveApplyB> leaveApplyB) {
		this.leaveApplyB = leaveApplyB;
	}
	
}
