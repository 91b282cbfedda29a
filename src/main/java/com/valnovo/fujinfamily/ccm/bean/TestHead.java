package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;

/**
 * Bean TestHead: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class TestHead implements Serializable {
    private static final long serialVersionUID = 1L;
    private String restTime;

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

}
