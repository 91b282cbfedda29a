package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;

/**
 * Bean LoginInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class LoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String userNo;
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
