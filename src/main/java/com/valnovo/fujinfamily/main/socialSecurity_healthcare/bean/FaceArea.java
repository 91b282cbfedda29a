package com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean;

import java.io.Serializable;

/**
 * Bean FaceArea: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class FaceArea implements Serializable {
    private static final long serialVersionUID = 1L;
    private String factoryAreaNo;
    private String areaDesc;
    private String areaNo;
    private double latitude;
    private double longitude;

    public String getFactoryAreaNo() {
        return factoryAreaNo;
    }

    public void setFactoryAreaNo(String factoryAreaNo) {
        this.factoryAreaNo = factoryAreaNo;
    }

    public String getAreaDesc() {
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        this.areaDesc = areaDesc;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
