package com.valnovo.fujinfamily.bean;

/**
 * Bean LoginUser: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class LoginUser extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String userNo;
    private String isAgreeEsalary;
    private String deptNo;
    private String userName;
    private String isPromoter;
    private String empSex;
    private String empNo;
    private Long userId;
    private String isCaa;
    private String mobilePhoneNo;
    private String ownToTestDept;
    private String empName;
    private String photoUrl;
    private String isMarried;
    private String userType;
    private String isCc;
    private String isSecondaryUnit;
    private String idFactory;
    private String infoLongevity;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getIsAgreeEsalary() {
        return isAgreeEsalary;
    }

    public void setIsAgreeEsalary(String isAgreeEsalary) {
        this.isAgreeEsalary = isAgreeEsalary;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsPromoter() {
        return isPromoter;
    }

    public void setIsPromoter(String isPromoter) {
        this.isPromoter = isPromoter;
    }

    public String getEmpSex() {
        return empSex;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getIsCaa() {
        return isCaa;
    }

    public void setIsCaa(String isCaa) {
        this.isCaa = isCaa;
    }

    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    public String getOwnToTestDept() {
        return ownToTestDept;
    }

    public void setOwnToTestDept(String ownToTestDept) {
        this.ownToTestDept = ownToTestDept;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getIsMarried() {
        return isMarried;
    }

    public void setIsMarried(String isMarried) {
        this.isMarried = isMarried;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsCc() {
        return isCc;
    }

    public void setIsCc(String isCc) {
        this.isCc = isCc;
    }

    public String getIsSecondaryUnit() {
        return isSecondaryUnit;
    }

    public void setIsSecondaryUnit(String isSecondaryUnit) {
        this.isSecondaryUnit = isSecondaryUnit;
    }

    public String getIdFactory() {
        return idFactory;
    }

    public void setIdFactory(String idFactory) {
        this.idFactory = idFactory;
    }

    public String getInfoLongevity() {
        return infoLongevity;
    }

    public void setInfoLongevity(String infoLongevity) {
        this.infoLongevity = infoLongevity;
    }

}
