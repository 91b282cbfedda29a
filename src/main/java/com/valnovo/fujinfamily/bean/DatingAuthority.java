/*
 * Holds one dating-authority record as a mutable bean on BaseProperties. It carries employee and
 * applicant identifiers, sex, status, a member id, a count, and image data as a cover ImgInfo, a
 * group number, a temporary path and a list of ImgInfo. Each accessor only reads or assigns its
 * own field.
 */
package com.valnovo.fujinfamily.bean;

import java.util.List;

public class DatingAuthority extends BaseProperties {
    private Long datingAuthorityId;
    private String empNo;
    private String empName;
    private String applyEmpNo;
    private String applyEmpName;
    private ImgInfo coverImgInfo; //上传图片路径
    private Long imgGroupNo; //上传图片组号
    private String userImgPath; //上传图片临时路径
    /**
     * The list is kept by reference. setImgList stores the caller's list and getImgList returns
     * that same list, so edits made through either show in this record; it is null until set.
     */
    private List<ImgInfo> imgList;
    private String status;//状态
    private Long datingMemberId;
    private String empSex;
    /**
     * A primitive int, so it reads 0 before being set, unlike the boxed ids, which read null.
     */
    private int auNum;

    public String getApplyEmpName() {
        return applyEmpName;
    }

    public String getApplyEmpNo() {
        return applyEmpNo;
    }

    public int getAuNum() {
        return auNum;
    }

    public ImgInfo getCoverImgInfo() {
        return coverImgInfo;
    }

    public Long getDatingAuthorityId() {
        return datingAuthorityId;
    }

    public Long getDatingMemberId() {
        return datingMemberId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getEmpSex() {
        return empSex;
    }

    public Long getImgGroupNo() {
        return imgGroupNo;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null.
     */
    public List<ImgInfo> getImgList() {
        return imgList;
    }

    public String getStatus() {
        return status;
    }

    public String getUserImgPath() {
        return userImgPath;
    }

    public void setApplyEmpName(String applyEmpName) {
        this.applyEmpName = applyEmpName;
    }

    public void setApplyEmpNo(String applyEmpNo) {
        this.applyEmpNo = applyEmpNo;
    }

    public void setAuNum(int auNum) {
        this.auNum = auNum;
    }

    /**
     * The cover image is stored by reference, separately from the list; nothing links it to any
     * entry in imgList.
     */
    public void setCoverImgInfo(ImgInfo coverImgInfo) {
        this.coverImgInfo = coverImgInfo;
    }

    public void setDatingAuthorityId(Long datingAuthorityId) {
        this.datingAuthorityId = datingAuthorityId;
    }

    public void setDatingMemberId(Long datingMemberId) {
        this.datingMemberId = datingMemberId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public void setImgGroupNo(Long imgGroupNo) {
        this.imgGroupNo = imgGroupNo;
    }

    /**
     * Replaces the whole list reference; the previous list is not merged or cleared.
     */
    public void setImgList(List<ImgInfo> imgList) {
        this.imgList = imgList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserImgPath(String userImgPath) {
        this.userImgPath = userImgPath;
    }

}
