package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean InsPayHistory: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class InsPayHistory implements Serializable {
    private static final long serialVersionUID = 1L;
    private Double yearBalance;
    private String basYear;

    public Double getYearBalance() {
        return yearBalance;
    }

    public void setYearBalance(Double yearBalance) {
        this.yearBalance = yearBalance;
    }

    public String getBasYear() {
        return basYear;
    }

    public void setBasYear(String basYear) {
        this.basYear = basYear;
    }

}
