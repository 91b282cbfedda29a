package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean RequestSongTarget: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class RequestSongTarget implements Serializable {
    private static final long serialVersionUID = 1L;
    private String targetDept;
    private String targetName;

    public String getTargetDept() {
        return targetDept;
    }

    public void setTargetDept(String targetDept) {
        this.targetDept = targetDept;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

}
