package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean UnionInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UnionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String unionManagerEmpName;
    private String bgUrl;
    private String logoUrl;
    private String experience;
    private Long unionEnterId;
    private String unionManagerMail;
    private String honor;
    private String isUnionMember;
    private Long unionInfoId;
    private String unionManagerEmpNo;
    private String telephone;
    private String formNo;
    private String unionDesc;
    private String unionName;
    private String status;

    public String getUnionManagerEmpName() {
        return unionManagerEmpName;
    }

    public void setUnionManagerEmpName(String unionManagerEmpName) {
        this.unionManagerEmpName = unionManagerEmpName;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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

    public String getUnionManagerMail() {
        return unionManagerMail;
    }

    public void setUnionManagerMail(String unionManagerMail) {
        this.unionManagerMail = unionManagerMail;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getIsUnionMember() {
        return isUnionMember;
    }

    public void setIsUnionMember(String isUnionMember) {
        this.isUnionMember = isUnionMember;
    }

    public Long getUnionInfoId() {
        return unionInfoId;
    }

    public void setUnionInfoId(Long unionInfoId) {
        this.unionInfoId = unionInfoId;
    }

    public String getUnionManagerEmpNo() {
        return unionManagerEmpNo;
    }

    public void setUnionManagerEmpNo(String unionManagerEmpNo) {
        this.unionManagerEmpNo = unionManagerEmpNo;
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

    public String getUnionDesc() {
        return unionDesc;
    }

    public void setUnionDesc(String unionDesc) {
        this.unionDesc = unionDesc;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
