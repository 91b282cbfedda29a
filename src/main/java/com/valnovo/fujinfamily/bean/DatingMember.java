package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Bean DatingMember: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DatingMember implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sex;
    private Integer likeNum;
    private String incomeRangeName;
    private String userImgPath;
    private Integer houseInfo;
    private String homeProvince;
    private String constellationName;
    private String homeCity;
    private ImgInfo coverImgInfo;
    private String loveDeclaration;
    private String empNo;
    private String empName;
    private String incomeRange;
    private Integer carInfo;
    private Float height;
    private String degressName;
    private Date datBir;
    private List<DatingMateReq> datingMateReqList;
    private String imgGroupNo;
    private String isMarried;
    private String maritalStatusName;
    private String childInfoName;
    private String carInfoName;
    private String houseInfoName;
    private String jobName;
    private String hobby;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public String getIncomeRangeName() {
        return incomeRangeName;
    }

    public void setIncomeRangeName(String incomeRangeName) {
        this.incomeRangeName = incomeRangeName;
    }

    public String getUserImgPath() {
        return userImgPath;
    }

    public void setUserImgPath(String userImgPath) {
        this.userImgPath = userImgPath;
    }

    public Integer getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(Integer houseInfo) {
        this.houseInfo = houseInfo;
    }

    public String getHomeProvince() {
        return homeProvince;
    }

    public void setHomeProvince(String homeProvince) {
        this.homeProvince = homeProvince;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public void setConstellationName(String constellationName) {
        this.constellationName = constellationName;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public ImgInfo getCoverImgInfo() {
        return coverImgInfo;
    }

    public void setCoverImgInfo(ImgInfo coverImgInfo) {
        this.coverImgInfo = coverImgInfo;
    }

    public String getLoveDeclaration() {
        return loveDeclaration;
    }

    public void setLoveDeclaration(String loveDeclaration) {
        this.loveDeclaration = loveDeclaration;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getIncomeRange() {
        return incomeRange;
    }

    public void setIncomeRange(String incomeRange) {
        this.incomeRange = incomeRange;
    }

    public Integer getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(Integer carInfo) {
        this.carInfo = carInfo;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public String getDegressName() {
        return degressName;
    }

    public void setDegressName(String degressName) {
        this.degressName = degressName;
    }

    public Date getDatBir() {
        return datBir;
    }

    public void setDatBir(Date datBir) {
        this.datBir = datBir;
    }

    public List<DatingMateReq> getDatingMateReqList() {
        return datingMateReqList;
    }

    public void setDatingMateReqList(List<DatingMateReq> datingMateReqList) {
        this.datingMateReqList = datingMateReqList;
    }

    public String getImgGroupNo() {
        return imgGroupNo;
    }

    public void setImgGroupNo(String imgGroupNo) {
        this.imgGroupNo = imgGroupNo;
    }

    public String getIsMarried() {
        return isMarried;
    }

    public void setIsMarried(String isMarried) {
        this.isMarried = isMarried;
    }

    public String getMaritalStatusName() {
        return maritalStatusName;
    }

    public void setMaritalStatusName(String maritalStatusName) {
        this.maritalStatusName = maritalStatusName;
    }


    public String getChildInfoName() {
        return childInfoName;
    }

    public void setChildInfoName(String childInfoName) {
        this.childInfoName = childInfoName;
    }

    public String getCarInfoName() {
        return carInfoName;
    }

    public void setCarInfoName(String carInfoName) {
        this.carInfoName = carInfoName;
    }

    public String getHouseInfoName() {
        return houseInfoName;
    }

    public void setHouseInfoName(String houseInfoName) {
        this.houseInfoName = houseInfoName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }
}
