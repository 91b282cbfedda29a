package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean Dormitory: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Dormitory implements Serializable {
    private static final long serialVersionUID = 1L;
    private Float perMonthPri;
    private String roomBedName;
    private Double waterPrice;
    private String areaName;
    private Double managePrice;
    private String isIn;
    private Integer monthCount;
    private String dormRoomName;
    private Float lastMonthPri;
    private Float firstMonthPri;
    private Double electriPrice;
    private Double stayPrice;
    private Date outDate;
    private String dormBuildName;
    private Date inDate;

    public Float getPerMonthPri() {
        return perMonthPri;
    }

    public void setPerMonthPri(Float perMonthPri) {
        this.perMonthPri = perMonthPri;
    }

    public String getRoomBedName() {
        return roomBedName;
    }

    public void setRoomBedName(String roomBedName) {
        this.roomBedName = roomBedName;
    }

    public Double getWaterPrice() {
        return waterPrice;
    }

    public void setWaterPrice(Double waterPrice) {
        this.waterPrice = waterPrice;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Double getManagePrice() {
        return managePrice;
    }

    public void setManagePrice(Double managePrice) {
        this.managePrice = managePrice;
    }

    public String getIsIn() {
        return isIn;
    }

    public void setIsIn(String isIn) {
        this.isIn = isIn;
    }

    public Integer getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public String getDormRoomName() {
        return dormRoomName;
    }

    public void setDormRoomName(String dormRoomName) {
        this.dormRoomName = dormRoomName;
    }

    public Float getLastMonthPri() {
        return lastMonthPri;
    }

    public void setLastMonthPri(Float lastMonthPri) {
        this.lastMonthPri = lastMonthPri;
    }

    public Float getFirstMonthPri() {
        return firstMonthPri;
    }

    public void setFirstMonthPri(Float firstMonthPri) {
        this.firstMonthPri = firstMonthPri;
    }

    public Double getElectriPrice() {
        return electriPrice;
    }

    public void setElectriPrice(Double electriPrice) {
        this.electriPrice = electriPrice;
    }

    public Double getStayPrice() {
        return stayPrice;
    }

    public void setStayPrice(Double stayPrice) {
        this.stayPrice = stayPrice;
    }

    public Date getOutDate() {
        return outDate;
    }

    public void setOutDate(Date outDate) {
        this.outDate = outDate;
    }

    public String getDormBuildName() {
        return dormBuildName;
    }

    public void setDormBuildName(String dormBuildName) {
        this.dormBuildName = dormBuildName;
    }

    public Date getInDate() {
        return inDate;
    }

    public void setInDate(Date inDate) {
        this.inDate = inDate;
    }

}
