/*
 * Holds one workflow model node as a serializable bean: plain identifying, display and flag
 * fields, plus three lists that hang other beans off the node. transitiones holds
 * WfModelTransition objects, while signActores and signActoresStore both hold WfModelActor
 * objects. Every accessor reads or writes a field directly with no checks. The lists returned are
 * the live lists, so callers that add to them change this node.
 */
package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 模型节点表
 */
public class WfModel implements Serializable{
	/**
	 * Fixed serialization version; changing it makes previously serialized WfModel instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4154712252982346966L;
	private String    		  modelId;
	private String    		  formId;
	/**
	 * modelOrder and taskLevel are primitive ints, so a node whose value was never read in or set
	 * holds 0 rather than null.
	 */
	private int    			  modelOrder;
	private String    		  modelNo;
	private String    		  modelName;
	private String    		  performType;
	private String            signActorType ;

	private String    		  taskType;

	private int    			  taskLevel;

	/**
	 * allowEmpty, autoExecute, isEdit and isEnable are Strings, not booleans; no set of values is
	 * enforced here, so any string or null is accepted.
	 */
	private String    		  allowEmpty;

	private String    		  autoExecute;

	private String    		  isEdit;

	private String    		  modelForm;

	/**
	 * createDate and modifyDate are stored and returned by reference, so changing a Date obtained
	 * from a getter changes this node as well.
	 */
	private Date         	  createDate;

	private String    		  creater;

	private Date    		  modifyDate;

	private String    		  modifyUser;

	private String    		  isEnable;

	private String    		  ownerDept;

	private String    		  biaoShi;

	private String    		  modelType;

	private String    		  form;

	private String    		  layout;
	
	private String 			  signerScope;
	
	/**
	 * Each list starts as an empty ArrayList, so a fresh node can be appended to without a null
	 * check; only a setter can make one null.
	 */
	private List<WfModelTransition> transitiones = new ArrayList<WfModelTransition>();
	
	private List<WfModelActor> signActores = new ArrayList<WfModelActor>();
	
	/**
	 * signActoresStore is a separate list from signActores; nothing in this class copies between
	 * them or keeps them in step.
	 */
	private List<WfModelActor> signActoresStore = new ArrayList<WfModelActor>();


	public String getModelId() {
		return modelId;
	}

	public String getFormId() {
		return formId;
	}

	public int getModelOrder() {
		return modelOrder;
	}

	public String getModelNo() {
		return modelNo;
	}

	public String getModelName() {
		return modelName;
	}

	public String getPerformType() {
		return performType;
	}

	public String getTaskType() {
		return taskType;
	}

	public int getTaskLevel() {
		return taskLevel;
	}

	public String getAllowEmpty() {
		return allowEmpty;
	}

	public String getAutoExecute() {
		return autoExecute;
	}

	public String getIsEdit() {
		return isEdit;
	}

	public String getModelForm() {
		return modelForm;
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

	public String getBiaoShi() {
		return biaoShi;
	}

	public String getModelType() {
		return modelType;
	}

	public String getForm() {
		return form;
	}

	public String getLayout() {
		return layout;
	}

	/**
	 * Returns the live list, not a copy, so adding a transition to the result adds it to this
	 * node.
	 */
	public List<WfModelTransition> getTransitiones() {
		return transitiones;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setModelOrder(int modelOrder) {
		this.modelOrder = modelOrder;
	}

	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setPerformType(String performType) {
		this.performType = performType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setTaskLevel(int taskLevel) {
		this.taskLevel = taskLevel;
	}

	public void setAllowEmpty(String allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	public void setAutoExecute(String autoExecute) {
		this.autoExecute = autoExecute;
	}

	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

	public void setModelForm(String modelForm) {
		this.modelForm = modelForm;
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

	public void setBiaoShi(String biaoShi) {
		this.biaoShi = biaoShi;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	/**
	 * Replaces the list reference rather than copying elements, so the caller's list and this node
	 * share later changes; passing null replaces the empty default with null.
	 */
	public void setTransitiones(List<WfModelTransition> transitiones) {
		this.transitiones = transitiones;
	}

	public String getSignActorType() {
		return signActorType;
	}

	public String getSignerScope() {
		return signerScope;
	}

	public void setSignActorType(String signActorType) {
		this.signActorType = signActorType;
	}

	public void setSignerScope(String signerScope) {
		this.signerScope = signerScope;
	}

	public List<WfModelActor> getSignActores() {
		return signActores;
	}

	public List<WfModelActor> getSignActoresStore() {
		return signActoresStore;
	}

	/**
	 * Same sharing as setTransitiones: the passed list becomes this node's list as is, and null is
	 * stored without complaint.
	 */
	public void setSignActores(List<WfModelActor> signActores) {
		this.signActores = signActores;
	}

	public void setSignActoresStore(List<WfModelActor> signActoresStore) {
		this.signActoresStore = signActoresStore;
	}

}
