/*
 * Holds one link from a model node to a target as a serializable bean: the owning modelId, an expr
 * string, a name and toTarget, all set and read directly without checks.
 */
package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * 上级节点和下级节点的关系表
 */
public class WfModelTransition  implements Serializable{
	private static final long serialVersionUID = 9122352196262373174L;
	private String    		transitionId;
	private String    		modelId;
	private String    		expr;
	private String    		name;
	/**
	 * toTarget is only a string; nothing here resolves it to a WfModel or checks that such a node
	 * exists.
	 */
	private String    		toTarget;


	public String getTransitionId() {
		return transitionId;
	}

	public String getModelId() {
		return modelId;
	}

	public String getExpr() {
		return expr;
	}

	public String getName() {
		return name;
	}

	public String getToTarget() {
		return toTarget;
	}

	public void setTransitionId(String transitionId) {
		this.transitionId = transitionId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setExpr(String expr) {
		this.expr = expr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setToTarget(String toTarget) {
		this.toTarget = toTarget;
	}


}
