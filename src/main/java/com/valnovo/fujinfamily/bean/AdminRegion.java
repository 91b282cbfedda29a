package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean AdminRegion: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class AdminRegion implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaName;
    private List<AdminRegion> children;
    private String areaNo;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<AdminRegion> getChildren() {
        return children;
    }

    public void setChildren(List<AdminRegion> children) {
        this.children = children;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

}
