package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean WfTaskActor: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class WfTaskActor implements Serializable {
    private static final long serialVersionUID = 1L;
    private String empName;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

}
