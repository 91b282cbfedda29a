/*
 * Holds one leave-detail record as a mutable bean. Its getters and setters only read and write
 * private fields, with no checks, defaults or conversions, so each value stays null until its
 * setter runs. It extends BaseProperties and overrides none of its members.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class LavDetail extends BaseProperties{
	private String lavCause;//请假原因
	private String lavEmp;//请假员工
	private String empBran;//部门
	/**
	 * Setters keep the Date object passed in, so changing that object later also changes what this
	 * bean returns.
	 */
	private Date lavBegtime;//请假开始时间
	private Date lavEndtime;//请假结束时间
	private Date eclsDate;//年月日
	private Date lavBanbegdate;//班次开始时间
	private Date lavBanenddate;//班次结束时间
	/**
	 * lavCount and lavDays are boxed Double, so an unset value is null and unboxing it to double
	 * throws NullPointerException.
	 */
	private Double lavCount;//班次请假工作日
	private Double lavDays;//班次休假日
	/**
	 * lavHour, lavHld and lavPlace are plain Strings; nothing here parses or checks their content.
	 */
	private String lavHour;
	private String lavHld;
	private String lavPlace;
	
	public Date getEclsDate() {
		return eclsDate;
	}
	public String getEmpBran() {
		return empBran;
	}
	public Date getLavBanbegdate() {
		return lavBanbegdate;
	}
	public Date getLavBanenddate() {
		return lavBanenddate;
	}
	public Date getLavBegtime() {
		return lavBegtime;
	}
	public String getLavCause() {
		return lavCause;
	}
	public Double getLavCount() {
		return lavCount;
	}
	public Double getLavDays() {
		return lavDays;
	}
	public String getLavEmp() {
		return lavEmp;
	}
	public Date getLavEndtime() {
		return lavEndtime;
	}
	public String getLavHld() {
		return lavHld;
	}
	public String getLavHour() {
		return lavHour;
	}
	public String getLavPlace() {
		return lavPlace;
	}
	public void setEclsDate(Date eclsDate) {
		this.eclsDate = eclsDate;
	}
	public void setEmpBran(String empBran) {
		this.empBran = empBran;
	}
	public void setLavBanbegdate(Date lavBanbegdate) {
		this.lavBanbegdate = lavBanbegdate;
	}
	public void setLavBanenddate(Date lavBanenddate) {
		this.lavBanenddate = lavBanenddate;
	}
	public void setLavBegtime(Date lavBegtime) {
		this.lavBegtime = lavBegtime;
	}
	public void setLavCause(String lavCause) {
		this.lavCause = lavCause;
	}
	public void setLavCount(Double lavCount) {
		this.lavCount = lavCount;
	}
	public void setLavDays(Double lavDays) {
		this.lavDays = lavDays;
	}
	public void setLavEmp(String lavEmp) {
		this.lavEmp = lavEmp;
	}
	public void setLavEndtime(Date lavEndtime) {
		this.lavEndtime = lavEndtime;
	}
	public void setLavHld(String lavHld) {
		this.lavHld = lavHld;
	}
	public void setLavHour(String lavHour) {
		this.lavHour = lavHour;
	}
	public void setLavPlace(String lavPlace) {
		this.lavPlace = lavPlace;
	}

}
