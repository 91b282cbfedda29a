/*
 * Holds the header of a special-worker application: its id, form number, type, applicant,
 * department, apply date, status, reject reason and valid date. It is stored through plain
 * accessors with no checks. Detail rows of SpecialWomanApplyB carry this header's id in their own
 * specialWomanApplyHId field.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class SpecialWomanApplyH extends BaseProperties {
	 /**
	  * Key that SpecialWomanApplyB rows store in their specialWomanApplyHId field.
	  */
	 private Long specialWomanApplyHId;
	 private String specialWomanFormNo;
	 private String applyType;
	 private String applyEmpNo;
	 private String applyEmpName;
	 private String applyDeptNo;
	 private Date applyDate;
	 /**
	  * Stored as given; nothing here ties it to the status value.
	  */
	 private String rejectReason;
	 /**
	  * Status is kept as free text; this class does not restrict its values.
	  */
	 private String specialWomanApplyStatus;
	 /**
	  * Set only through setValidDate; no default is applied.
	  */
	 private Date validDate;
	 
	public Long getSpecialWomanApplyHId() {
		return specialWomanApplyHId;
	}
	public String getSpecialWomanFormNo() {
		return specialWomanFormNo;
	}
	public String getApplyType() {
		return applyType;
	}
	public String getApplyEmpNo() {
		return applyEmpNo;
	}
	public String getApplyEmpName() {
		return applyEmpName;
	}
	public String getApplyDeptNo() {
		return applyDeptNo;
	}
	public Date getApplyDate() {
		return applyDate;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public String getSpecialWomanApplyStatus() {
		return specialWomanApplyStatus;
	}
	public Date getValidDate() {
		return validDate;
	}
	
	public void setSpecialWomanApplyHId(Long specialWomanApplyHId) {
		this.specialWomanApplyHId = specialWomanApplyHId;
	}
	public void setSpecialWomanFormNo(String specialWomanFormNo) {
		this.specialWomanFormNo = specialWomanFormNo;
	}
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}
	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}
	public void setApplyDeptNo(String applyDeptNo) {
		this.applyDeptNo = applyDeptNo;
	}
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public void setSpecialWomanApplyStatus(String specialWomanApplyStatus) {
		this.specialWomanApplyStatus = specialWomanApplyStatus;
	}
	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
	
	
}
