package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean DatingMateReq: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DatingMateReq implements Serializable {
    private static final long serialVersionUID = 1L;
    private String houseInfoDesc;
    private String houseInfo;
    private String carInfoDesc;
    private String carInfo;
    private String minDegress;
    private String maxDegress;

    public String getHouseInfoDesc() {
        return houseInfoDesc;
    }

    public void setHouseInfoDesc(String houseInfoDesc) {
        this.houseInfoDesc = houseInfoDesc;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(String houseInfo) {
        this.houseInfo = houseInfo;
    }

    public String getCarInfoDesc() {
        return carInfoDesc;
    }

    public void setCarInfoDesc(String carInfoDesc) {
        this.carInfoDesc = carInfoDesc;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public String getMinDegress() {
        return minDegress;
    }

    public void setMinDegress(String minDegress) {
        this.minDegress = minDegress;
    }

    public String getMaxDegress() {
        return maxDegress;
    }

    public void setMaxDegress(String maxDegress) {
        this.maxDegress = maxDegress;
    }
}
