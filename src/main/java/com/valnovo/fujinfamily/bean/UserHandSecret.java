package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean UserHandSecret: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserHandSecret implements Serializable {
    private static final long serialVersionUID = 1L;
    private String handPwd;

    public String getHandPwd() {
        return handPwd;
    }

    public void setHandPwd(String handPwd) {
        this.handPwd = handPwd;
    }

}
