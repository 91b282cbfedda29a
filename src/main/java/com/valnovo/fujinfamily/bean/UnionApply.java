package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean UnionApply: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UnionApply implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mobilePhone;
    private String telephone;
    private String formNo;
    private String experience;
    private Long unionEnterId;
    private String honor;
    private String empNo;
    private Long unionInfoId;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public Long getUnionEnterId() {
        return unionEnterId;
    }

    public void setUnionEnterId(Long unionEnterId) {
        this.unionEnterId = unionEnterId;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public Long getUnionInfoId() {
        return unionInfoId;
    }

    public void setUnionInfoId(Long unionInfoId) {
        this.unionInfoId = unionInfoId;
    }

}
