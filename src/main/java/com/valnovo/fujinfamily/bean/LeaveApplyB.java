package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One line of a leave application, held in LeaveApplyH's leaveApplyB list. It also carries
 * header-level fields such as leaveFormNo, leaveApplyStatus and applyEmpNo, which are set
 * separately from the header's own.
 */
public class LeaveApplyB extends  BaseProperties{
	/**
	 * This fixes the serialized form's version. Changing it makes objects written with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Long leaveApplyBId;
	private Long leaveApplyHId;
	private String empNo;
	private String empName;
	private String leaveFormNo;
	private String applyType;
	private String applyTypeValueDesc;
	private Date scheduleStartDate;
	private Date scheduleEndDate;
	private Date leaveStartTime;
	private Date leaveEndTime;
	private String leaveType;
	private String leaveTypeValueDesc;
	/**
	 * Primitives default to 0 or false, so an unset remaining balance, serialDays or applyDays
	 * reads as zero, never null.
	 */
	private double leaveRemainDays;
	/**
	 * Two accessor pairs reach this one field: getIsCheck/setIsCheck and isCheck/setCheck.
	 */
	private boolean isCheck;
	private float serialDays;
	private float applyDays;
	private String leaveApplyStatus;
	private Date applyDate;
	private String applyEmpNo;
	private String applyEmpName;
	private String applyDeptNo;
	private String agentEmpNo;
	private String agentEmpName;
	private String medicalFormNo; //病假单号
	private String affixGroupNo; // 确诊病历 
	private Date validDate;
	private String leaveReason;
	private String rejectReason;
	private String mobilePhoneNo;
	private String weChatNo;
	private String reLeaveType;
	private EmpMedicalRecord medicalRecord;
	
	private List<LeaveApplyBB> leaveApplyBBList;
	
	private LeaveChangeApply leaveChangeApply; //请假申请变更
	
 	/**
	 * @return the leaveApplyBId
	 */
	public Long getLeaveApplyBId() {
		return leaveApplyBId;
	}
	/**
	 * @param leaveApplyBId the leaveApplyBId to set
	 */
	public void setLeaveApplyBId(Long leaveApplyBId) {
		this.leaveApplyBId = leaveApplyBId;
	}
	/**
	 * @return the leaveApplyHId
	 */
	public Long getLeaveApplyHId() {
		return leaveApplyHId;
	}
	/**
	 * @param leaveApplyHId the leaveApplyHId to set
	 */
	public void setLeaveApplyHId(Long leaveApplyHId) {
		this.leaveApplyHId = leaveApplyHId;
	}
	
	/**
	 * @return the leaveFormNo
	 */
	public String getLeaveFormNo() {
		return leaveFormNo;
	}
	/**
	 * @param leaveFormNo the leaveFormNo to set
	 */
	public void setLeaveFormNo(String leaveFormNo) {
		this.leaveFormNo = leaveFormNo;
	}
	/**
	 * @return the applyType
	 */
	public String getApplyType() {
		return applyType;
	}
	/**
	 * @param applyType the applyType to set
	 */
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	/**
	 * @return the applyTypeValueDesc
	 */
	public String getApplyTypeValueDesc() {
		return applyTypeValueDesc;
	}
	/**
	 * @param applyTypeValueDesc the applyTypeValueDesc to set
	 */
	public void setApplyTypeValueDesc(String applyTypeValueDesc) {
		this.applyTypeValueDesc = applyTypeValueDesc;
	}
	/**
	 * @return the scheduleStartDate
	 */
	public Date getScheduleStartDate() {
		return scheduleStartDate;
	}
	/**
	 * @param scheduleStartDate the scheduleStartDate to set
	 */
	public void setScheduleStartDate(Date scheduleStartDate) {
		this.scheduleStartDate = scheduleStartDate;
	}
	/**
	 * @return the scheduleEndDate
	 */
	public Date getScheduleEndDate() {
		return scheduleEndDate;
	}
	/**
	 * @param scheduleEndDate the scheduleEndDate to set
	 */
	public void setScheduleEndDate(Date scheduleEndDate) {
		this.scheduleEndDate = scheduleEndDate;
	}
	/**
	 * @return the leaveStartTime
	 */
	public Date getLeaveStartTime() {
		return leaveStartTime;
	}
	/**
	 * @param leaveStartTime the leaveStartTime to set
	 */
	public void setLeaveStartTime(Date leaveStartTime) {
		this.leaveStartTime = leaveStartTime;
	}
	/**
	 * @return the leaveEndTime
	 */
	public Date getLeaveEndTime() {
		return leaveEndTime;
	}
	/**
	 * @param leaveEndTime the leaveEndTime to set
	 */
	public void setLeaveEndTime(Date leaveEndTime) {
		this.leaveEndTime = leaveEndTime;
	}
	/**
	 * @return the leaveType
	 */
	public String getLeaveType() {
		return leaveType;
	}
	/**
	 * @param leaveType the leaveType to set
	 */
	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}
	/**
	 * @return the leaveTypeValueDesc
	 */
	public String getLeaveTypeValueDesc() {
		return leaveTypeValueDesc;
	}
	/**
	 * @param leaveTypeValueDesc the leaveTypeValueDesc to set
	 */
	public void setLeaveTypeValueDesc(String leaveTypeValueDesc) {
		this.leaveTypeValueDesc = leaveTypeValueDesc;
	}
	/**
	 * @return the leaveRemainDays
	 */
	public double getLeaveRemainDays() {
		return leaveRemainDays;
	}
	/**
	 * @param leaveRemainDays the leaveRemainDays to set
	 */
	public void setLeaveRemainDays(double leaveRemainDays) {
		this.leaveRemainDays = leaveRemainDays;
	}
	/**
	 * @return isCheck
	 */
	public boolean getIsCheck() {
		return isCheck;
	}
	/**
	 * @param isCheck the isCheck to set
	 */
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	/**
	 * Only the two descriptions, the schedule dates, leaveReason and agentEmpNo are compared. Ids,
	 * employee, leave times and day counts are ignored. A null or non-LeaveApplyB obj gives false.
	 * It gives the same answer whichever side it is called on, and hashCode agrees with it.
	 */
	@Override
	public boolean equals(Object obj) {
		LeaveApplyB o;
		if (obj instanceof LeaveApplyB) {
			o =(LeaveApplyB) obj;
		} else {
			return false;
		}
		// A null description matches only a null one.
		if(!Objects.equals(this.applyTypeValueDesc, o.applyTypeValueDesc)) {
			return false;
		}
		if(!Objects.equals(o.leaveTypeValueDesc, this.leaveTypeValueDesc)) {
			return false;
		}
		// Schedule dates are compared only when both objects have one; a null on either side
		// passes.
		if(o.scheduleStartDate!=null && this.scheduleStartDate!=null&& !this.scheduleStartDate.equals(o.scheduleStartDate)) {
			return false;
		}
		if(this.scheduleEndDate!=null && o.scheduleEndDate!=null&&this.scheduleEndDate!=null&&!this.scheduleEndDate.equals(o.scheduleEndDate)) {
			return false;
		}
		// A null leaveReason or agentEmpNo matches only a null one.
		if(!Objects.equals(this.leaveReason, o.leaveReason)) {
			return false;
		}
		if(!Objects.equals(this.agentEmpNo, o.agentEmpNo)) {
			return false;
		}
		return true;
	}
	/**
	 * Built from the fields equals compares, less the schedule dates, which a null on either side
	 * lets match any date.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(applyTypeValueDesc, leaveTypeValueDesc, leaveReason, agentEmpNo);
	}
	/**
	 * @return the empNo
	 */
	public String getEmpNo() {
		return empNo;
	}
	/**
	 * @param empNo the empNo to set
	 */
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	/**
	 * @return the empName
	 */
	public String getEmpName() {
		return empName;
	}
	/**
	 * @param empName the empName to set
	 */
	public void setEmpName(String empName) {
		this.empName = empName;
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
	public String getLeaveApplyStatus() {
		return leaveApplyStatus;
	}
	public void setLeaveApplyStatus(String leaveApplyStatus) {
		this.leaveApplyStatus = leaveApplyStatus;
	}
	public Date getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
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
	public String getAgentEmpNo() {
		return agentEmpNo;
	}
	public void setAgentEmpNo(String agentEmpNo) {
		this.agentEmpNo = agentEmpNo;
	}
	public String getAgentEmpName() {
		return agentEmpName;
	}
	public void setAgentEmpName(String agentEmpName) {
		this.agentEmpName = agentEmpName;
	}
	/**
	 * The list is stored and returned by reference, so changes made through it show in this
	 * object.
	 */
	public List<LeaveApplyBB> getLeaveApplyBBList() {
		return leaveApplyBBList;
	}
	public void setLeaveApplyBBList(List<LeaveApplyBB> leaveApplyBBList) {
		this.leaveApplyBBList = leaveApplyBBList;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getMedicalFormNo() {
		return medicalFormNo;
	}
	public void setMedicalFormNo(String medicalFormNo) {
		this.medicalFormNo = medicalFormNo;
	}
	public Date getValidDate() {
		return validDate;
	}
	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
	public String getLeaveReason() {
		return leaveReason;
	}
	public void setLeaveReason(String leaveReason) {
		this.leaveReason = leaveReason;
	}
	public String getAffixGroupNo() {
		return affixGroupNo;
	}
	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public String getMobilePhoneNo() {
		return mobilePhoneNo;
	}
	public void setMobilePhoneNo(String mobilePhoneNo) {
		this.mobilePhoneNo = mobilePhoneNo;
	}
	public String getWeChatNo() {
		return weChatNo;
	}
	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}
	public String getReLeaveType() {
		return reLeaveType;
	}
	public void setReLeaveType(String reLeaveType) {
		this.reLeaveType = reLeaveType;
	}
	public EmpMedicalRecord getMedicalRecord() {
		return medicalRecord;
	}
	public void setMedicalRecord(EmpMedicalRecord medicalRecord) {
		this.medicalRecord = medicalRecord;
	}
	/**
	 * Always returns null, since nothing in this class assigns leaveChangeApply.
	 */
	public LeaveChangeApply getLeaveChangeApply() {
		return leaveChangeApply;
	}
	// The value is ignored; leaveChangeApply is never stored
	public void setLeaveChangeApply(LeaveChangeApply leaveChangeApply) {
	}
	
	
}
