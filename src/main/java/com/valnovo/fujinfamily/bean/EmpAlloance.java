package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean EmpAlloance: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class EmpAlloance implements Serializable {
    private static final long serialVersionUID = 1L;
    private String allowanceKind;
    private String applyState;

    public String getAllowanceKind() {
        return allowanceKind;
    }

    public void setAllowanceKind(String allowanceKind) {
        this.allowanceKind = allowanceKind;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

}
