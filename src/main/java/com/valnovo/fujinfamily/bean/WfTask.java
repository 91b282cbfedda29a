/*
 * Holds one running task of a workflow order as a serializable bean: its type, name, form and
 * layout, status and audit messages, the operating employee and timing, and audit columns. Two
 * lists hang off it, actors of WfTaskActor and transitiones of WfTaskTransition, and addTransition
 * appends to the latter. Most accessors read and write fields directly; setDrawOrder is the
 * exception, as it only ever raises the stored value.
 */
package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 流程实际节点表
 */
public class WfTask  implements Serializable{
	/**
	 * Fixed serialization version; changing it breaks deserializing tasks serialized earlier.
	 */
	private static final long serialVersionUID = -2875470169620485756L;
	private String 			 taskId;

	/**
	 * orderId is a plain string; nothing here checks that it matches the WfOrder whose taskes list
	 * holds this task.
	 */
	private String     		 orderId;

	private String     		 modelType;

	private String     		 taskType;

	private String     		 taskName;

	private String     		 taskForm;

	private String     		 displayName;

	/**
	 * taskLevel is a String here, while WfModel keeps taskLevel as an int, so copying between them
	 * needs a conversion; a non-numeric string is accepted here.
	 */
	private String   		     taskLevel;

	private int    			 taskOrder;

	private String     		 layout;

	private String			 taskAuthorizer;

	private String     		 form;

	private String           performType;

	/**
	 * status and taskStatus are two separate strings with no link enforced between them, so
	 * setting one leaves the other unchanged.
	 */
	private String           status;

	private String     		 auditMsg;
	
	private String     	     turnMsg;
	
	private String 			 auditAffixFile;

	private String     		 taskContext;

	/**
	 * createDate and createTime are independent Date fields; each Date is stored and returned by
	 * reference, so mutating a returned Date changes the task.
	 */
	private Date         	 createDate;

	private String     		 creater;

	private Date    	     modifyDate;

	private String     		 modifyUser;

	private String     		 isEnable;

	private String     		 ownerDept;

	/**
	 * Both lists start empty so items can be added without a null check; their setters replace the
	 * reference, and null is stored if passed.
	 */
	private List<WfTaskActor> actors = new ArrayList<WfTaskActor>();

	private List<WfTaskTransition> transitiones = new ArrayList<WfTaskTransition>();
	
	private String 		 	 operateEmp;

	private String 		 	 operateEmpName;

	private Date    	 	 createTime;
	
	
	private String 		 	 operateIp;

	private Date    		 finishTime;

	private String 		 	 taskStatus;

	/**
	 * signResult, opMsg and operateEmpSignature are stored as given, with no format or allowed
	 * values checked here.
	 */
	private String 		 	 signResult;

	private String 			 notifyTask;
	
	private String 			 operateEmpSignature;

	private String			 opMsg;
	
	private String           snapshot;
	
	/**
	 * drawOrder defaults to 0 and is changed only by setDrawOrder, which never lowers it.
	 */
	private int              drawOrder;
	
	
	/**
	 * Appends to the current transitiones list, so that list must be non-null; after
	 * setTransitiones(null) this call throws NullPointerException.
	 */
	public void addTransition(WfTaskTransition transition){
		this.transitiones.add(transition);
	}

	/**
	 * Returns the live list, not a copy, so adding an actor to the result adds it to this task.
	 */
	public List<WfTaskActor> getActors() {
		return actors;
	}

	public String getAuditAffixFile() {
		return auditAffixFile;
	}

	public String getAuditMsg() {
		return auditMsg;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getCreater() {
		return creater;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getForm() {
		return form;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public String getLayout() {
		return layout;
	}

	public String getModelType() {
		return modelType;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public String getModifyUser() {
		return modifyUser;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOwnerDept() {
		return ownerDept;
	}

	public String getStatus() {
		return status;
	}
	
	public String getTaskAuthorizer() {
		return taskAuthorizer;
	}

	public String getTaskContext() {
		return taskContext;
	}

	public String getTaskForm() {
		return taskForm;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskLevel() {
		return taskLevel;
	}

	public String getTaskName() {
		return taskName;
	}

	public int getTaskOrder() {
		return taskOrder;
	}

	public String getTaskType() {
		return taskType;
	}

	public List<WfTaskTransition> getTransitiones() {
		return transitiones;
	}

	public void setActors(List<WfTaskActor> actors) {
		this.actors = actors;
	}

	public void setAuditAffixFile(String auditAffixFile) {
		this.auditAffixFile = auditAffixFile;
	}

	public void setAuditMsg(String auditMsg) {
		this.auditMsg = auditMsg;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public void setTaskAuthorizer(String taskAuthorizer) {
		this.taskAuthorizer = taskAuthorizer;
	}

	public void setTaskContext(String taskContext) {
		this.taskContext = taskContext;
	}

	public void setTaskForm(String taskForm) {
		this.taskForm = taskForm;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskLevel(String taskLevel) {
		this.taskLevel = taskLevel;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTaskOrder(int taskOrder) {
		this.taskOrder = taskOrder;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setTransitiones(List<WfTaskTransition> transitiones) {
		this.transitiones = transitiones;
	}

	public String getPerformType() {
		return performType;
	}

	public void setPerformType(String performType) {
		this.performType = performType;
	}

	public String getOperateEmp() {
		return operateEmp;
	}

	public String getOperateEmpName() {
		return operateEmpName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getOperateIp() {
		return operateIp;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public String getSignResult() {
		return signResult;
	}

	public void setOperateEmp(String operateEmp) {
		this.operateEmp = operateEmp;
	}

	public void setOperateEmpName(String operateEmpName) {
		this.operateEmpName = operateEmpName;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setOperateIp(String operateIp) {
		this.operateIp = operateIp;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setSignResult(String signResult) {
		this.signResult = signResult;
	}

	public String getOperateEmpSignature() {
		return operateEmpSignature;
	}

	public void setOperateEmpSignature(String operateEmpSignature) {
		this.operateEmpSignature = operateEmpSignature;
	}

	public String getOpMsg() {
		return opMsg;
	}

	public void setOpMsg(String opMsg) {
		this.opMsg = opMsg;
	}

	public String getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(String snapshot) {
		this.snapshot = snapshot;
	}

	/**
	 * Returns the highest value ever passed to setDrawOrder, or 0 if none was above 0.
	 */
	public int getDrawOrder() {
		return drawOrder;
	}

	/**
	 * Keeps the largest value seen. Starting from 0, setDrawOrder(3) stores 3, a later
	 * setDrawOrder(2) leaves 3, and setDrawOrder(5) stores 5; because a fresh task starts at 0,
	 * zero or negative input never changes it.
	 */
	public void setDrawOrder(int drawOrder) {
		if(drawOrder > this.drawOrder) this.drawOrder = drawOrder;
	}

	public String getTurnMsg() {
		return turnMsg;
	}

	public void setTurnMsg(String turnMsg) {
		this.turnMsg = turnMsg;
	}

	/**
	 * notifyTask is a free string; nothing in this class reads or interprets it.
	 */
	public void setNotifyTask(String notifyTask) {
		this.notifyTask = notifyTask;
	}

	public String getNotifyTask() {
		return notifyTask;
	}


}
