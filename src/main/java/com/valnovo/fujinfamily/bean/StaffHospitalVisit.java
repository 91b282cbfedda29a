/*
 * Holds one staff hospital visit: the linked succour application id, the reason for the visit with
 * a free-text alternative, the admission date, the reason and the hospital, audit fields, and one
 * attached HospitalVisitRecord. Every member is a plain getter or setter with no checks.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class StaffHospitalVisit {

	/**
	 * Id of the succour application this visit belongs to, kept apart from this visit's own id.
	 */
	private Long succourApplyId;
	
	private Date createDate;

	private String creater;

	private Date modifyDate;

	private String modifyUser;

	private String ownerDept;
	
	private String isEnable;

	/**
	 * Stored as given; this class does not check it against visitReasonOther.
	 */
	private String visitReason;
	
	/**
	 * Free-text companion to visitReason. It is stored independently, and nothing here clears it
	 * when visitReason changes.
	 */
	private String visitReasonOther;
	//住院日期
	private Date inHospitalDate;
	//住院理由
	private String inHospitalReason;
	//定点医院
	private String hospital;
	
	/**
	 * This visit's own id, separate from succourApplyId.
	 */
	private Long staffHospitalVisitId;
	
	/**
	 * A single related record held by reference; it stays null until setHospitalVisitRecord is
	 * called.
	 */
	private HospitalVisitRecord hospitalVisitRecord;
	
	
	public Long getStaffHospitalVisitId() {
		return staffHospitalVisitId;
	}

	public void setStaffHospitalVisitId(Long staffHospitalVisitId) {
		this.staffHospitalVisitId = staffHospitalVisitId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getCreater() {
		return creater;
	}


	public String getHospital() {
		return hospital;
	}

	public HospitalVisitRecord getHospitalVisitRecord() {
		return hospitalVisitRecord;
	}

	public Date getInHospitalDate() {
		return inHospitalDate;
	}

	public String getInHospitalReason() {
		return inHospitalReason;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	
	public String getModifyUser() {
		return modifyUser;
	}

	
	public String getOwnerDept() {
		return ownerDept;
	}
	
	public Long getSuccourApplyId() {
		return succourApplyId;
	}

	public String getVisitReason() {
		return visitReason;
	}

	public String getVisitReasonOther() {
		return visitReasonOther;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}


	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	/**
	 * Keeps the given object itself, so later changes to it show through getHospitalVisitRecord.
	 */
	public void setHospitalVisitRecord(HospitalVisitRecord hospitalVisitRecord) {
		this.hospitalVisitRecord = hospitalVisitRecord;
	}

	public void setInHospitalDate(Date inHospitalDate) {
		this.inHospitalDate = inHospitalDate;
	}

	public void setInHospitalReason(String inHospitalReason) {
		this.inHospitalReason = inHospitalReason;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	public void setSuccourApplyId(Long succourApplyId) {
		this.succourApplyId = succourApplyId;
	}

	public void setVisitReason(String visitReason) {
		this.visitReason = visitReason;
	}
	
	public void setVisitReasonOther(String visitReasonOther) {
		this.visitReasonOther = visitReasonOther;
	}
	
}
