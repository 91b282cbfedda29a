/*
 * Holds one detail row of a special-worker application: the employee it covers, the employee's
 * workplace location, birth and pregnancy details, and the same application-level fields the
 * header row holds. Rows point to their header through specialWomanApplyHId. Apart from accessors,
 * the class defines equals and hashCode, which compare rows by location and by a few optional
 * fields. The display index starts at -1.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class SpecialWomanApplyB extends BaseProperties {
	private Long specialWomanApplyBId;// 特殊女工适用范围明细
	/**
	 * Id of the SpecialWomanApplyH header this row belongs to. The form number, apply type,
	 * applicant, dates, status and reject reason below repeat field names from that header.
	 */
	private Long specialWomanApplyHId;
	//	特殊女工申请单号	var_chars
	private String specialWomanFormNo;
	//	员工工号	var_chars	否	20
	private String empNo;
	//员工姓名	varchars	否	should varchar2(50)
	private String empName;
	//公司微信号	varchars	否	should varchar2(50)
	private String weChatNo;
	//联系手机	varchars	是	should varchar2(50)
	private String mobilePhone;
	//岗位状态提供证明	var_char	否	should varchar2(1)
	private String workProperty;
	//0-否，1 -是		
	//工种	var_char	否	should varchar2(20)
	private String workClassNo;
	//工位	varChars	否	should varchar2(50)
	private String workPosition;
	//厂片区	varChars	否	should varchar2(50)
	private String areaNo;
	//楼层	varChars	否	should varchar2(50)
	private String floorNo;
	//楼机	varChars	否	should varchar2(50)
	private String loftNo;
	//预产期	date date	否	should 
	private Date expectedDateOfChildbirth;
	//是否晚育	var_char	否	should varchar2(1)
	private String isLateChildbirth;
	//0-否，1 -是		
	//是否节育证明	var_char	否	should char(1)
	private String isBirthControl;
	//是否为有毒有害、遇水、高温、高处等做业	var_char	否	should varchar2(1)
	//1 是 0：否		
	private String isDangerousPost;
	//已生育次数	var_char	否	should varchar2(1)
	private String birthTimes;
	//儿童生日	var_date	否	should 
	private Date childBirthday;
	//上一胎哺乳结束日期(必填)	var_date-month-day	否	should 
	private Date lastBreastfeedingDate;
	//孕证	Data
	private Date pregnancyDate;
	//申请时间	dateDate	否	should 
	private Date applyDate;
	//申请人员工号	varchars	否	should varchar2(50)
	private String applyEmpNo;
	//申请人员工姓名	varchars	否	should varchar2(50)
	private String applyEmpName;
	//申请人所在部门工号	var_char	否	should varchar2(1)
	private String applyDeptNo;
	//附件组号	var_char	否	should varchar2(20)
	private String affixGroupNo;
	//申请状态	var_char	否	should varchar2(1)
	private String specialWomanApplyStatus;
	//申请类型	var_char	否	should varchar2(1)
	private String applyType;
	//生效日期	DATE	是	should 
	private Date validDate;
	//0-未生效，1-生效
	//拒绝原因	var_char	是	should varchar2(4000)
	private String rejectReason;
	//备注	varchars	是	should varchar2(4000)
	private String remark;
	
	/**
	 * Selection flag that starts false. Neither equals nor hashCode reads it.
	 */
	private boolean isCheck;
	
	/**
	 * Compared in equals only when both rows have a non-null value.
	 */
	private String workid;
	
	//成员显示次序
	private int index=-1;

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public String getApplyDeptNo() {
		return applyDeptNo;
	}

	public String getApplyEmpName() {
		return applyEmpName;
	}

	public String getApplyEmpNo() {
		return applyEmpNo;
	}

	public String getApplyType() {
		return applyType;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public String getBirthTimes() {
		return birthTimes;
	}

	public Date getChildBirthday() {
		return childBirthday;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public Date getExpectedDateOfChildbirth() {
		return expectedDateOfChildbirth;
	}

	public String getFloorNo() {
		return floorNo;
	}

	/**
	 * Returns -1 until setIndex is called, because the field starts at -1.
	 */
	public int getIndex() {
		return index;
	}

	public String getIsBirthControl() {
		return isBirthControl;
	}

	public String getIsDangerousPost() {
		return isDangerousPost;
	}

	public String getIsLateChildbirth() {
		return isLateChildbirth;
	}

	public Date getLastBreastfeedingDate() {
		return lastBreastfeedingDate;
	}

	public String getLoftNo() {
		return loftNo;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public Date getPregnancyDate() {
		return pregnancyDate;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getRemark() {
		return remark;
	}

	public Long getSpecialWomanApplyBId() {
		return specialWomanApplyBId;
	}

	public Long getSpecialWomanApplyHId() {
		return specialWomanApplyHId;
	}


	public String getSpecialWomanApplyStatus() {
		return specialWomanApplyStatus;
	}

	public String getSpecialWomanFormNo() {
		return specialWomanFormNo;
	}

	public Date getValidDate() {
		return validDate;
	}

	public String getWeChatNo() {
		return weChatNo;
	}

	public String getWorkClassNo() {
		return workClassNo;
	}

	public String getWorkPosition() {
		return workPosition;
	}

	public String getWorkProperty() {
		return workProperty;
	}

	public String getWorkid() {
		return workid;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public void setApplyDeptNo(String applyDeptNo) {
		this.applyDeptNo = applyDeptNo;
	}

	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setBirthTimes(String birthTimes) {
		this.birthTimes = birthTimes;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setChildBirthday(Date childBirthday) {
		this.childBirthday = childBirthday;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setExpectedDateOfChildbirth(Date expectedDateOfChildbirth) {
		this.expectedDateOfChildbirth = expectedDateOfChildbirth;
	}

	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIsBirthControl(String isBirthControl) {
		this.isBirthControl = isBirthControl;
	}

	public void setIsDangerousPost(String isDangerousPost) {
		this.isDangerousPost = isDangerousPost;
	}

	public void setIsLateChildbirth(String isLateChildbirth) {
		this.isLateChildbirth = isLateChildbirth;
	}

	public void setLastBreastfeedingDate(Date lastBreastfeedingDate) {
		this.lastBreastfeedingDate = lastBreastfeedingDate;
	}

	public void setLoftNo(String loftNo) {
		this.loftNo = loftNo;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setPregnancyDate(Date pregnancyDate) {
		this.pregnancyDate = pregnancyDate;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSpecialWomanApplyBId(Long specialWomanApplyBId) {
		this.specialWomanApplyBId = specialWomanApplyBId;
	}

	public void setSpecialWomanApplyHId(Long specialWomanApplyHId) {
		this.specialWomanApplyHId = specialWomanApplyHId;
	}

	public void setSpecialWomanApplyStatus(String specialWomanApplyStatus) {
		this.specialWomanApplyStatus = specialWomanApplyStatus;
	}

	public void setSpecialWomanFormNo(String specialWomanFormNo) {
		this.specialWomanFormNo = specialWomanFormNo;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}

	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}

	public void setWorkClassNo(String workClassNo) {
		this.workClassNo = workClassNo;
	}

	public void setWorkPosition(String workPosition) {
		this.workPosition = workPosition;
	}

	public void setWorkProperty(String workProperty) {
		this.workProperty = workProperty;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	/**
	 * The three location fields are always compared. Birth count, pregnancy date and child
	 * birthday count only when this row's value is non-null. Dangerous-post flag and workid count
	 * only when both rows have one. For example, a row with null workid matches a row with workid
	 * "A" if everything else matches.
	 */
	@Override
	public boolean equals(Object otherobject){
		// An argument that is not a SpecialWomanApplyB, including null, goes to the else branch
		// and returns false.
		if(otherobject instanceof SpecialWomanApplyB){
			SpecialWomanApplyB other = (SpecialWomanApplyB)otherobject;
			// this.floorNo, areaNo and loftNo are dereferenced without a null check, so they must
			// be set before equals is called or a NullPointerException is thrown.
			if(!this.floorNo.equals(other.floorNo)) return false;
			if(!this.areaNo.equals(other.areaNo)) return false;
			if(!this.loftNo.equals(other.loftNo)) return false;
			if(!this.floorNo.equals(other.floorNo)) return false;
			// When this birthTimes is null, the other row's value is ignored entirely.
			if(this.birthTimes != null){
				if(!this.birthTimes.equals(other.birthTimes)) return false;
			}
			// When either side's flag is null, the flag does not affect the result.
			if(this.isDangerousPost != null && other.isDangerousPost != null){
				if(!this.isDangerousPost.equals(other.isDangerousPost)) return false;
			}
			if(this.pregnancyDate != null){
				if(!this.pregnancyDate.equals(other.pregnancyDate)) return false;
			}
			if(this.childBirthday != null){
				if(!this.childBirthday.equals(other.childBirthday)) return false;
			}
			if(this.workid != null && other.workid != null){
				if(!this.workid.equals(other.workid)) return false;
			}
		}else{
			// Only the type check can reach this return. Every other false comes from a field
			// comparison inside the if branch.
			return false;
		}
		return true;
	}

	/**
	 * Uses only the fields that equals always compares, so equal rows share a hash code.
	 */
	@Override
	public int hashCode(){
		// A null field contributes 0, so a row with all three location fields null hashes to 0.
		int result = floorNo == null ? 0 : floorNo.hashCode();
		// Multiplying by 31 before each add makes the order of the fields matter. The same strings
		// placed in areaNo and loftNo the other way round usually give a different hash.
		result = 31 * result + (areaNo == null ? 0 : areaNo.hashCode());
		result = 31 * result + (loftNo == null ? 0 : loftNo.hashCode());
		return result;
	}

}
