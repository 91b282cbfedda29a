package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean Salary: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Salary implements Serializable {
    private static final long serialVersionUID = 1L;
    private String shouldPaySalay;
    private String realPaySalary;

    public String getShouldPaySalay() {
        return shouldPaySalay;
    }

    public void setShouldPaySalay(String shouldPaySalay) {
        this.shouldPaySalay = shouldPaySalay;
    }

    public String getRealPaySalary() {
        return realPaySalary;
    }

    public void setRealPaySalary(String realPaySalary) {
        this.realPaySalary = realPaySalary;
    }

}
