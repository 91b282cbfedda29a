package com.valnovo.fujinfamily.bean;

import java.util.Date;

/**
 * Bean RoomApplyInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class RoomApplyInfo extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String costNo;
    private Long specialWroomApplyHId;
    private String rejectReason;
    private String bedNo;
    private String mobilePhone;
    private String applyNo;
    private String state;
    private String roomName;
    private String areaType;
    private String applyFile;
    private Date applyDate;
    private Long specialWomanBedId;
    private Date specialEndDate;
    private long age;
    private String empNo;
    private String formNo;
    private Date specialBeginDate;
    private String applyType;

    public String getCostNo() {
        return costNo;
    }

    public void setCostNo(String costNo) {
        this.costNo = costNo;
    }

    public Long getSpecialWroomApplyHId() {
        return specialWroomApplyHId;
    }

    public void setSpecialWroomApplyHId(Long specialWroomApplyHId) {
        this.specialWroomApplyHId = specialWroomApplyHId;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getApplyFile() {
        return applyFile;
    }

    public void setApplyFile(String applyFile) {
        this.applyFile = applyFile;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public Long getSpecialWomanBedId() {
        return specialWomanBedId;
    }

    public void setSpecialWomanBedId(Long specialWomanBedId) {
        this.specialWomanBedId = specialWomanBedId;
    }

    public Date getSpecialEndDate() {
        return specialEndDate;
    }

    public void setSpecialEndDate(Date specialEndDate) {
        this.specialEndDate = specialEndDate;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public Date getSpecialBeginDate() {
        return specialBeginDate;
    }

    public void setSpecialBeginDate(Date specialBeginDate) {
        this.specialBeginDate = specialBeginDate;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

}
