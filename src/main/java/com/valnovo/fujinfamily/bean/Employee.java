/*
 * Holds one employee's profile as a mutable bean. Every private field has a matching public getter
 * and setter that only read or assign it, with no checks, conversion or cross-field updates.
 * Fields inherited from BaseProperties come along with these. Object-typed fields start as null,
 * while the two int fields start at 0 and cannot hold null. Several flag-like values are kept as
 * strings, so their meaning depends on whatever values callers store.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * at its default value.
 */
public class Employee extends BaseProperties {

    private String buNo;

    private String college;

    private String corporation;

    private String costNo;

    /**
     * The getters for datBir, datGroup and the other Date fields return the same object that was
     * stored, so editing a returned Date alters this bean.
     */
    private Date datBir;

    private Date datGroup;

    /**
     * Because the accessors are getDegress and setDegress, frameworks that map properties by
     * getter name see this property as degress.
     */
    private String degress;

    /**
     * departmentName, departmentNo, deptDesc and deptNo are four separate fields; setting one of
     * them leaves the others unchanged.
     */
    private String departmentName;

    private String departmentNo;

    private String deptDesc;

    private String deptNo;

    private String emergencyPersonName;

    private String emergencyPersonTel;

    private String empName;

    /**
     * empNo, userNo and userId are stored separately, and no setter keeps them in step.
     */
    private String empNo;

    private String empRole;

    private String empSex;

    /**
     * joinUnionDate and exitUnionDate are separate Date fields; no setter checks that exit follows
     * join.
     */
    private Date exitUnionDate;

    /**
     * siteNo, factory, idFactory and corporation are independent strings; changing one never
     * updates another.
     */
    private String factory;

    private Date graduateDate;

    private String headSignDeptNo;

    private String idCardAddress;

    /**
     * No check against the current date or against other dates is made when this is set.
     */
    private Date idCardEnddate;

    private String idFactory;

    private String idLongevity;

    /**
     * idMgr is a String and idmgr below is an int. They are distinct fields whose names differ
     * only by case, and each has its own getter and setter, so writing one never changes the
     * other.
     */
    private String idMgr;

    /**
     * idNumber and idCardAddress are stored and returned as given, with no format or checksum
     * validation.
     */
    private String idNumber;

    /**
     * As a primitive int, this field starts at 0, and getIdmgr returns 0 rather than null when
     * nothing was set.
     */
    private int idmgr;

    /**
     * infoLongevity (String) and infolongevity (int) follow the same pattern as idMgr and idmgr:
     * separate storage, separate accessors and no conversion between them.
     */
    private String infoLongevity;

    private int infolongevity;

    /**
     * internetMailAddress and mailAddress are separate fields, and neither setter checks the
     * format.
     */
    private String internetMailAddress;

    /**
     * The is-prefixed fields are Strings rather than booleans, so any text or null can be stored,
     * and the getters return exactly what was set.
     */
    private String isAgreeEsalary;

    private String isLock;

    /**
     * isMarried is stored as text and is not derived from the partner fields or from any date.
     */
    private String isMarried;

    private String isPromoter;

    private String isShopUser;

    /**
     * isUnionMembers is kept as text and is not derived from joinUnionDate or exitUnionDate.
     */
    private String isUnionMembers;

    /**
     * isipeg is a boxed Boolean whose getter is getIsipeg rather than an is-prefixed getter. It
     * can be null, and unboxing it into a boolean without a check throws NullPointerException.
     */
    private Boolean isipeg;

    private Date joinUnionDate;

    private String lowCode;

    private String mailAddress;

    /**
     * mobilePhone and telephone are stored separately and accept any string without format checks.
     */
    private String mobilePhone;

    private String nation;

    /**
     * partnerEmpNo, partnerIdNumber and partnerName are independent strings; each setter writes
     * only its own field.
     */
    private String partnerEmpNo;

    private String partnerIdNumber;

    private String partnerName;

    private String personalSign;

    /**
     * photoUrl and portraitPath are two separate strings, and nothing here derives one from the
     * other.
     */
    private String photoUrl;

    private String portraitPath;

    private String profession;

    private String qqNo;

    private String registrationType;

    /**
     * This is a boxed Long, null until set. isShopUser is a separate string and is not updated
     * when this id changes.
     */
    private Long shopInfoId;

    /**
     * sighLevel, signDeptLevels and headSignDeptNo are plain strings that are stored and returned
     * unchanged; no parsing happens here.
     */
    private String sighLevel;

    private String signDeptLevels;

    private String siteNo;

    /**
     * buNo, ssbu and subGroup are plain strings, and no hierarchy between them is checked here.
     */
    private String ssbu;

    private String subGroup;

    private String telephone;

    private String userId;

    private String userName;

    private String userNo;

    /**
     * A Float keeps about seven significant digits, so seniority values are approximations. A null
     * value throws NullPointerException if unboxed.
     */
    private Float userSeniority;

    /**
     * userType and empRole are distinct strings, and neither setter restricts the values.
     */
    private String userType;

    private String weChatNo;

    private String workPosition;

    private String workProperty;

    public String getBuNo() {
        return buNo;
    }

    public String getCollege() {
        return college;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getCostNo() {
        return costNo;
    }

    public Date getDatBir() {
        return datBir;
    }

    public Date getDatGroup() {
        return datGroup;
    }

    public String getDegress() {
        return degress;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentNo() {
        return departmentNo;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public String getEmergencyPersonName() {
        return emergencyPersonName;
    }

    public String getEmergencyPersonTel() {
        return emergencyPersonTel;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getEmpRole() {
        return empRole;
    }

    public String getEmpSex() {
        return empSex;
    }

    public Date getExitUnionDate() {
        return exitUnionDate;
    }

    public String getFactory() {
        return factory;
    }

    public Date getGraduateDate() {
        return graduateDate;
    }

    public String getHeadSignDeptNo() {
        return headSignDeptNo;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    public Date getIdCardEnddate() {
        return idCardEnddate;
    }

    public String getIdFactory() {
        return idFactory;
    }

    public String getIdLongevity() {
        return idLongevity;
    }

    public String getIdMgr() {
        return idMgr;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getIdmgr() {
        return idmgr;
    }

    public String getInfoLongevity() {
        return infoLongevity;
    }

    public int getInfolongevity() {
        return infolongevity;
    }

    public String getInternetMailAddress() {
        return internetMailAddress;
    }

    public String getIsAgreeEsalary() {
        return isAgreeEsalary;
    }

    public String getIsLock() {
        return isLock;
    }

    public String getIsMarried() {
        return isMarried;
    }

    public String getIsPromoter() {
        return isPromoter;
    }

    public String getIsShopUser() {
        return isShopUser;
    }

    public String getIsUnionMembers() {
        return isUnionMembers;
    }

    public Boolean getIsipeg() {
        return isipeg;
    }

    public Date getJoinUnionDate() {
        return joinUnionDate;
    }

    public String getLowCode() {
        return lowCode;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNation() {
        return nation;
    }

    public String getPartnerEmpNo() {
        return partnerEmpNo;
    }

    public String getPartnerIdNumber() {
        return partnerIdNumber;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public String getProfession() {
        return profession;
    }

    public String getQqNo() {
        return qqNo;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public Long getShopInfoId() {
        return shopInfoId;
    }

    public String getSighLevel() {
        return sighLevel;
    }

    public String getSignDeptLevels() {
        return signDeptLevels;
    }

    public String getSiteNo() {
        return siteNo;
    }

    public String getSsbu() {
        return ssbu;
    }

    public String getSubGroup() {
        return subGroup;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public Float getUserSeniority() {
        return userSeniority;
    }

    public String getUserType() {
        return userType;
    }

    public String getWeChatNo() {
        return weChatNo;
    }

    public String getWorkPosition() {
        return workPosition;
    }

    public String getWorkProperty() {
        return workProperty;
    }

    public void setBuNo(String buNo) {
        this.buNo = buNo;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setCostNo(String costNo) {
        this.costNo = costNo;
    }

    /**
     * This stores the caller's Date object itself, so later changes the caller makes to it also
     * show up here.
     */
    public void setDatBir(Date datBir) {
        this.datBir = datBir;
    }

    public void setDatGroup(Date datGroup) {
        this.datGroup = datGroup;
    }

    public void setDegress(String degress) {
        this.degress = degress;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentNo(String departmentNo) {
        this.departmentNo = departmentNo;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public void setEmergencyPersonName(String emergencyPersonName) {
        this.emergencyPersonName = emergencyPersonName;
    }

    public void setEmergencyPersonTel(String emergencyPersonTel) {
        this.emergencyPersonTel = emergencyPersonTel;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setEmpRole(String empRole) {
        this.empRole = empRole;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public void setExitUnionDate(Date exitUnionDate) {
        this.exitUnionDate = exitUnionDate;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setGraduateDate(Date graduateDate) {
        this.graduateDate = graduateDate;
    }

    public void setHeadSignDeptNo(String headSignDeptNo) {
        this.headSignDeptNo = headSignDeptNo;
    }

    public void setIdCardAddress(String idCardAddress) {
        this.idCardAddress = idCardAddress;
    }

    public void setIdCardEnddate(Date idCardEnddate) {
        this.idCardEnddate = idCardEnddate;
    }

    public void setIdFactory(String idFactory) {
        this.idFactory = idFactory;
    }

    public void setIdLongevity(String idLongevity) {
        this.idLongevity = idLongevity;
    }

    public void setIdMgr(String idMgr) {
        this.idMgr = idMgr;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    /**
     * Setting idmgr leaves the String idMgr untouched.
     */
    public void setIdmgr(int idmgr) {
        this.idmgr = idmgr;
    }

    public void setInfoLongevity(String infoLongevity) {
        this.infoLongevity = infoLongevity;
    }

    /**
     * Setting infolongevity leaves the String infoLongevity untouched.
     */
    public void setInfolongevity(int infolongevity) {
        this.infolongevity = infolongevity;
    }

    public void setInternetMailAddress(String internetMailAddress) {
        this.internetMailAddress = internetMailAddress;
    }

    public void setIsAgreeEsalary(String isAgreeEsalary) {
        this.isAgreeEsalary = isAgreeEsalary;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public void setIsMarried(String isMarried) {
        this.isMarried = isMarried;
    }

    public void setIsPromoter(String isPromoter) {
        this.isPromoter = isPromoter;
    }

    public void setIsShopUser(String isShopUser) {
        this.isShopUser = isShopUser;
    }

    public void setIsUnionMembers(String isUnionMembers) {
        this.isUnionMembers = isUnionMembers;
    }

    /**
     * Accepts null, which getIsipeg then returns unchanged.
     */
    public void setIsipeg(Boolean isipeg) {
        this.isipeg = isipeg;
    }

    public void setJoinUnionDate(Date joinUnionDate) {
        this.joinUnionDate = joinUnionDate;
    }

    public void setLowCode(String lowCode) {
        this.lowCode = lowCode;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setPartnerEmpNo(String partnerEmpNo) {
        this.partnerEmpNo = partnerEmpNo;
    }

    public void setPartnerIdNumber(String partnerIdNumber) {
        this.partnerIdNumber = partnerIdNumber;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setQqNo(String qqNo) {
        this.qqNo = qqNo;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public void setShopInfoId(Long shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public void setSighLevel(String sighLevel) {
        this.sighLevel = sighLevel;
    }

    public void setSignDeptLevels(String signDeptLevels) {
        this.signDeptLevels = signDeptLevels;
    }

    public void setSiteNo(String siteNo) {
        this.siteNo = siteNo;
    }

    public void setSsbu(String ssbu) {
        this.ssbu = ssbu;
    }

    public void setSubGroup(String subGroup) {
        this.subGroup = subGroup;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    /**
     * A null value is accepted and stored as is.
     */
    public void setUserSeniority(Float userSeniority) {
        this.userSeniority = userSeniority;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWeChatNo(String weChatNo) {
        this.weChatNo = weChatNo;
    }

    public void setWorkPosition(String workPosition) {
        this.workPosition = workPosition;
    }

    public void setWorkProperty(String workProperty) {
        this.workProperty = workProperty;
    }
}
