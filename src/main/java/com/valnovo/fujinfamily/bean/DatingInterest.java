/*
 * Records one employee's interest in another as a mutable bean on BaseProperties. It holds the two
 * employees' numbers and names, an image path for each, an interest type, a read flag and an
 * embedded DatingMember with profile details. It contains only get/set pairs.
 */
package com.valnovo.fujinfamily.bean;

public class DatingInterest extends BaseProperties {
    private Long datingInterestId;
    private String empNo;
    private String empName;
    private String interestEmpNo;
    private String interestEmpName;
    private String userImgPath; //上传图片临时路径
    private String userLikeImgPath; //上传图片临时路径
    /**
     * A boxed Integer, so an unset type reads null, and unboxing it into an int would throw a
     * NullPointerException.
     */
    private Integer interestType;  //喜欢类型
    /**
     * Kept as a String rather than a boolean; this class defines no values for it.
     */
    private String isRead;  //接收方是否已查阅
    /**
     * Held by reference: getMemberDetailInfo returns the same DatingMember, so changes made
     * through it affect this record.
     */
    private DatingMember memberDetailInfo; //会员基本信息

    public Long getDatingInterestId() {
        return datingInterestId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getInterestEmpName() {
        return interestEmpName;
    }

    public String getInterestEmpNo() {
        return interestEmpNo;
    }

    /**
     * May return null, as described for the field above.
     */
    public Integer getInterestType() {
        return interestType;
    }

    public String getIsRead() {
        return isRead;
    }

    public DatingMember getMemberDetailInfo() {
        return memberDetailInfo;
    }

    public String getUserImgPath() {
        return userImgPath;
    }

    public String getUserLikeImgPath() {
        return userLikeImgPath;
    }

    public void setDatingInterestId(Long datingInterestId) {
        this.datingInterestId = datingInterestId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setInterestEmpName(String interestEmpName) {
        this.interestEmpName = interestEmpName;
    }

    public void setInterestEmpNo(String interestEmpNo) {
        this.interestEmpNo = interestEmpNo;
    }

    public void setInterestType(Integer interestType) {
        this.interestType = interestType;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setMemberDetailInfo(DatingMember memberDetailInfo) {
        this.memberDetailInfo = memberDetailInfo;
    }

    public void setUserImgPath(String userImgPath) {
        this.userImgPath = userImgPath;
    }

    /**
     * Sets only the second image path; userImgPath is untouched.
     */
    public void setUserLikeImgPath(String userLikeImgPath) {
        this.userLikeImgPath = userLikeImgPath;
    }
}
