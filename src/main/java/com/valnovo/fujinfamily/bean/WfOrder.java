/*
 * Holds one workflow order as a serializable bean. It carries identifiers and numbers, the form
 * the order was raised from, the requesting and needed employee, status and reject reason,
 * callback settings, serialized context and data strings, and audit columns. It also carries task
 * state: a taskes list of WfTask, a separate currentTask reference, and copied name fields for the
 * current and last task. Accessors read and write fields directly, and toString builds a one-line
 * summary from a fixed subset of fields.
 */
package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 流程基本信息表
 */
public class WfOrder implements Serializable{
	/**
	 * Fixed serialization version; changing it stops previously serialized orders from
	 * deserializing.
	 */
	private static final long serialVersionUID = -2829554800661117265L;
	private String     		 orderId;
	private String     		 formId;
	private String     		 userOrderId;
	private String     		 userOrderNo;
	private String     		 formNo;
	private String     		 processId;
	private String     		 formName;
	private String     		 orderNo;
	private String     		 subject;
	private String     		 snapshot;
	/**
	 * createTime and finishTime sit alongside createDate and modifyDate as four independent
	 * fields. Each Date is stored and returned by reference, so mutating a returned Date changes
	 * the order.
	 */
	private Date         	 createTime;
	private Date             finishTime;
	private String     		 authorizer;
	private String     		 orderDescribe;
	private String     		 requireEmpNo;
	private String     		 requireEmpName;
	private String     		 contentType;
	/**
	 * requireIp is held as a raw string with no format check.
	 */
	private String     		 requireIp;
	private String           needEmpNo;
	private String           needEmpName;
	private String           needEmpDept;
	private String           currentEmpStatus;
	/**
	 * callbackType and callbackContent are free strings; nothing in this class interprets or pairs
	 * them.
	 */
	private String           callbackType;
	private String           callbackContent;
	
	/**
	 * status is a free string with no set of allowed values enforced here, and rejectReason is not
	 * cleared or checked when status changes.
	 */
	private String     		 status;
	private String           rejectReason;
	/**
	 * orderContext and orderData are opaque strings here; no parsing or validation happens in this
	 * class.
	 */
	private String     		 orderContext;
	private String     		 orderData;
	private Date         	 createDate;
	private String     		 creater;
	private Date    		 modifyDate;
	private String     		 modifyUser;
	private String     		 isEnable;
	private String     		 ownerDept;
	private String           signStatusDesc;

	/**
	 * rowCount is a primitive int and defaults to 0; it is not derived from taskes or any other
	 * field.
	 */
	private int   			 rowCount;
	
	/**
	 * currentTask is a separate reference from the taskes list; nothing here requires it to be one
	 * of the listed tasks or keeps it in step when the list changes.
	 */
	private WfTask           currentTask;
	
	/**
	 * currentTaskEmpNo, currentTaskEmpName, currentTaskName and lastTaskName are plain values held
	 * on the order. They are not read from currentTask, so they can differ from it.
	 */
	private String           currentTaskEmpNo;
	
	private String           currentTaskEmpName;

	private String           currentTaskName;
	
	private String           lastTaskName;
	
	/**
	 * Starts as an empty ArrayList so tasks can be appended at once; setTaskes replaces the
	 * reference, and null is stored if passed.
	 */
	private List<WfTask> taskes = new ArrayList<WfTask>();

	public String getOrderId() {
		return orderId;
	}

	public String getFormId() {
		return formId;
	}

	public String getUserOrderId() {
		return userOrderId;
	}

	public String getFormNo() {
		return formNo;
	}

	public String getFormName() {
		return formName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getSubject() {
		return subject;
	}

	public String getSnapshot() {
		return snapshot;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getAuthorizer() {
		return authorizer;
	}

	public String getOrderDescribe() {
		return orderDescribe;
	}

	public String getRequireEmpNo() {
		return requireEmpNo;
	}

	public String getRequireEmpName() {
		return requireEmpName;
	}

	public String getContentType() {
		return contentType;
	}

	public String getRequireIp() {
		return requireIp;
	}

	public String getStatus() {
		return status;
	}

	public String getOrderContext() {
		return orderContext;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getCreater() {
		return creater;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public String getModifyUser() {
		return modifyUser;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public String getOwnerDept() {
		return ownerDept;
	}


	public int getRowCount() {
		return rowCount;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setUserOrderId(String userOrderId) {
		this.userOrderId = userOrderId;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSnapshot(String snapshot) {
		this.snapshot = snapshot;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setAuthorizer(String authorizer) {
		this.authorizer = authorizer;
	}

	public void setOrderDescribe(String orderDescribe) {
		this.orderDescribe = orderDescribe;
	}

	public void setRequireEmpNo(String requireEmpNo) {
		this.requireEmpNo = requireEmpNo;
	}

	public void setRequireEmpName(String requireEmpName) {
		this.requireEmpName = requireEmpName;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setRequireIp(String requireIp) {
		this.requireIp = requireIp;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOrderContext(String orderContext) {
		this.orderContext = orderContext;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove tasks change this order.
	 */
	public List<WfTask> getTaskes() {
		return taskes;
	}

	public void setTaskes(List<WfTask> taskes) {
		this.taskes = taskes;
	}

	public WfTask getCurrentTask() {
		return currentTask;
	}

	public void setCurrentTask(WfTask currentTask) {
		this.currentTask = currentTask;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getOrderData() {
		return orderData;
	}

	public void setOrderData(String orderData) {
		this.orderData = orderData;
	}

	public String getNeedEmpNo() {
		return needEmpNo;
	}

	public String getNeedEmpName() {
		return needEmpName;
	}

	public String getNeedEmpDept() {
		return needEmpDept;
	}

	public String getCurrentEmpStatus() {
		return currentEmpStatus;
	}

	public String getUserOrderNo() {
		return userOrderNo;
	}

	public void setUserOrderNo(String userOrderNo) {
		this.userOrderNo = userOrderNo;
	}

	public void setNeedEmpNo(String needEmpNo) {
		this.needEmpNo = needEmpNo;
	}

	public void setNeedEmpName(String needEmpName) {
		this.needEmpName = needEmpName;
	}

	public void setNeedEmpDept(String needEmpDept) {
		this.needEmpDept = needEmpDept;
	}

	public void setCurrentEmpStatus(String currentEmpStatus) {
		this.currentEmpStatus = currentEmpStatus;
	}

	public String getCurrentTaskEmpNo() {
		return currentTaskEmpNo;
	}

	public String getCurrentTaskEmpName() {
		return currentTaskEmpName;
	}

	public void setCurrentTaskEmpNo(String currentTaskEmpNo) {
		this.currentTaskEmpNo = currentTaskEmpNo;
	}

	public void setCurrentTaskEmpName(String currentTaskEmpName) {
		this.currentTaskEmpName = currentTaskEmpName;
	}

	public String getCurrentTaskName() {
		return currentTaskName;
	}

	public void setCurrentTaskName(String currentTaskName) {
		this.currentTaskName = currentTaskName;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public String getLastTaskName() {
		return lastTaskName;
	}

	public void setLastTaskName(String lastTaskName) {
		this.lastTaskName = lastTaskName;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public String getSignStatusDesc() {
		return signStatusDesc;
	}

	public void setSignStatusDesc(String signStatusDesc) {
		this.signStatusDesc = signStatusDesc;
	}

	public String getCallbackType() {
		return callbackType;
	}

	public void setCallbackType(String callbackType) {
		this.callbackType = callbackType;
	}

	public String getCallbackContent() {
		return callbackContent;
	}

	public void setCallbackContent(String callbackContent) {
		this.callbackContent = callbackContent;
	}

	/**
	 * Joins eight fields into name=value pairs, each followed by a slash. A null field prints as
	 * the word null, because %s formats null that way.
	 */
	@Override
	public String toString() {
		// For example, with formName Leave, orderId 42, status 1 and the other five fields null,
		// the result is
		// formName=Leave/orderId=42/userOrderId=null/userOrderNo=null/status=1/desc=null/empNo=null/empName=null/.
		// Here desc comes from orderDescribe, and empNo and empName come from the requester
		// fields.
		String outString =  String.format("formName=%s/orderId=%s/userOrderId=%s/userOrderNo=%s/status=%s/desc=%s/empNo=%s/empName=%s/",
		                                   formName, orderId, userOrderId, userOrderNo, status, orderDescribe, requireEmpNo, requireEmpName);
		return outString;
	}

}
