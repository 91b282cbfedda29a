package com.valnovo.fujinfamily.main.employeService.bean;

import java.io.Serializable;

/**
 * Bean ContributeInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ContributeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String contributeSubject;

    public String getContributeSubject() {
        return contributeSubject;
    }

    public void setContributeSubject(String contributeSubject) {
        this.contributeSubject = contributeSubject;
    }

}
