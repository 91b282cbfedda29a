/*
 * Holds one health check result row as public String fields, each also reached through a getter
 * and setter that read or write the same field directly.
 */
package com.valnovo.fujinfamily.bean;

public class UserHealthCheckResult extends BaseProperties{
	/**
	 * The fields are public, so code may bypass the setters; both paths change the same value.
	 */
	public String dateId;
	public String verNo;
	public String itmNo;
	public String facNo;
	public String empNo;
	public String empName;
	public String deptNo;
	/**
	 * dptNo is a field of its own, unrelated to deptNo; setting one leaves the other unchanged.
	 */
	public String dptNo;
	public String detype;
	/**
	 * Kept as a String; no date parsing or format check happens here, so any text is stored as
	 * given.
	 */
	public String dedate;
	public String deorganization;
	public String deresult;
	public String demanage;
	public String deitem;
	/**
	 * Every getter returns null until its setter or a direct assignment gives a value.
	 */
	public String getDateId() {
		return dateId;
	}
	public void setDateId(String dateId) {
		this.dateId = dateId;
	}
	public String getVerNo() {
		return verNo;
	}
	public void setVerNo(String verNo) {
		this.verNo = verNo;
	}
	public String getItmNo() {
		return itmNo;
	}
	public void setItmNo(String itmNo) {
		this.itmNo = itmNo;
	}
	public String getFacNo() {
		return facNo;
	}
	public void setFacNo(String facNo) {
		this.facNo = facNo;
	}
	public String getEmpNo() {
		return empNo;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public String getDeptNo() {
		return deptNo;
	}
	public void setDeptNo(String deptNo) {
		this.deptNo = deptNo;
	}
	public String getDptNo() {
		return dptNo;
	}
	public void setDptNo(String dptNo) {
		this.dptNo = dptNo;
	}
	public String getDetype() {
		return detype;
	}
	public void setDetype(String detype) {
		this.detype = detype;
	}
	public String getDedate() {
		return dedate;
	}
	public void setDedate(String dedate) {
		this.dedate = dedate;
	}
	public String getDeorganization() {
		return deorganization;
	}
	public void setDeorganization(String deorganization) {
		this.deorganization = deorganization;
	}
	public String getDeresult() {
		return deresult;
	}
	public void setDeresult(String deresult) {
		this.deresult = deresult;
	}
	public String getDemanage() {
		return demanage;
	}
	public void setDemanage(String demanage) {
		this.demanage = demanage;
	}
	public String getDeitem() {
		return deitem;
	}
	public void setDeitem(String deitem) {
		this.deitem = deitem;
	}
}
