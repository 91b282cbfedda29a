package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean DatingMateReq: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DatingMateReq implements Serializable {
    private static final long serialVersionUID = 1L;
    private String houseInfoDesc;

    public String getHouseInfoDesc() {
        return houseInfoDesc;
    }

    public void setHouseInfoDesc(String houseInfoDesc) {
        this.houseInfoDesc = houseInfoDesc;
    }

}
