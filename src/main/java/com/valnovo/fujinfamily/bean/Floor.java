package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean Floor: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Floor implements Serializable {
    private static final long serialVersionUID = 1L;
    private String floorNo;
    private String floorName;

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

}
