package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean Loft: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Loft implements Serializable {
    private static final long serialVersionUID = 1L;
    private String loftNo;
    private List<Floor> floorList;
    private String loftName;

    public String getLoftNo() {
        return loftNo;
    }

    public void setLoftNo(String loftNo) {
        this.loftNo = loftNo;
    }

    public List<Floor> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<Floor> floorList) {
        this.floorList = floorList;
    }

    public String getLoftName() {
        return loftName;
    }

    public void setLoftName(String loftName) {
        this.loftName = loftName;
    }

}
