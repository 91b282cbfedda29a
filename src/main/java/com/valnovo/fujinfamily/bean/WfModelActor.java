/*
 * Holds one person entry for a workflow model node as a serializable bean. It carries an employee
 * number, name and email, an expr string, a scopeCode and the owning modelId, plus audit columns
 * for creation, modification, enablement and owning department. Accessors only read and write
 * fields, with no validation or defaults.
 */
package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程审核人员表
 */
public class WfModelActor implements Serializable{
	/**
	 * Fixed serialization version; altering it breaks reading back previously serialized actors.
	 */
	private static final long serialVersionUID = 5339621027314314872L;
	private String    		  actorId;
	/**
	 * modelId is a plain string; nothing here checks that it matches the WfModel whose signActores
	 * or signActoresStore list contains this actor.
	 */
	private String    		  modelId;
	private String    		  actorEmpNo;
	private String    		  actorEmpName;
	private String            actorEmpEmail;
	/**
	 * expr and scopeCode are stored as opaque strings and are never parsed or evaluated in this
	 * class.
	 */
	private String            expr;
	private String    		  scopeCode;
	/**
	 * Dates are kept and returned by reference, so mutating a returned Date mutates the actor.
	 */
	private Date    		  createDate;
	private String    		  creater;
	private Date    		  modifyDate;
	private String    		  modifyUser;
	private String    		  isEnable;
	private String    		  ownerDept;


	public String getActorId() {
		return actorId;
	}

	public String getModelId() {
		return modelId;
	}

	public String getActorEmpNo() {
		return actorEmpNo;
	}

	public String getActorEmpName() {
		return actorEmpName;
	}

	public String getExpr() {
		return expr;
	}

	public String getScopeCode() {
		return scopeCode;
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

	public void setActorId(String actorId) {
		this.actorId = actorId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setActorEmpNo(String actorEmpNo) {
		this.actorEmpNo = actorEmpNo;
	}

	public void setActorEmpName(String actorEmpName) {
		this.actorEmpName = actorEmpName;
	}

	public void setExpr(String expr) {
		this.expr = expr;
	}

	public void setScopeCode(String scopeCode) {
		this.scopeCode = scopeCode;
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

	public String getActorEmpEmail() {
		return actorEmpEmail;
	}

	public void setActorEmpEmail(String actorEmpEmail) {
		this.actorEmpEmail = actorEmpEmail;
	}

}
