package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean PhysEmpInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PhysEmpInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
