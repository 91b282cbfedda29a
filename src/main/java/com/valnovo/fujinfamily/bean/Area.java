package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean Area: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Area implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaName;
    private List<Loft> loftList;
    private String areaNo;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<Loft> getLoftList() {
        return loftList;
    }

    public void setLoftList(List<Loft> loftList) {
        this.loftList = loftList;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

}
