package com.valnovo.fujinfamily.main.employeService.bean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import com.valnovo.fujinfamily.bean.FileInfo;
import java.util.Date;
import java.util.List;

/**
 * Bean ContributeUserInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ContributeUserInfo extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Integer scanNum;
    private Long deptConNum;
    private String contributeType;
    private String contributeName;
    private int rowCount;
    private List<FileInfo> fileInfoList;
    private String affixGroupNo;
    private String departmentLevelNo;
    private String portraitPath;
    private Long accessNum;
    private String empNo;
    private String empName;
    private String isExcellent;
    private String contributeNo;
    private Date contributeDate;
    private Date photoDate;
    private String statusDesc;
    private String photoPlace;
    private String empTelephone;
    private String contributeDesc;
    private String rejectReason;
    private String contributeSubject;
    private String topDeptName;
    private long contributeInfoId;
    private Integer userContNum;
    private String empSex;
    private long userConNum;
    private String contributeArticle;
    private Long userContributeId;
    private String status;

    public Integer getScanNum() {
        return scanNum;
    }

    public void setScanNum(Integer scanNum) {
        this.scanNum = scanNum;
    }

    public Long getDeptConNum() {
        return deptConNum;
    }

    public void setDeptConNum(Long deptConNum) {
        this.deptConNum = deptConNum;
    }

    public String getContributeType() {
        return contributeType;
    }

    public void setContributeType(String contributeType) {
        this.contributeType = contributeType;
    }

    public String getContributeName() {
        return contributeName;
    }

    public void setContributeName(String contributeName) {
        this.contributeName = contributeName;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<FileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public String getDepartmentLevelNo() {
        return departmentLevelNo;
    }

    public void setDepartmentLevelNo(String departmentLevelNo) {
        this.departmentLevelNo = departmentLevelNo;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public Long getAccessNum() {
        return accessNum;
    }

    public void setAccessNum(Long accessNum) {
        this.accessNum = accessNum;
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

    public String getIsExcellent() {
        return isExcellent;
    }

    public void setIsExcellent(String isExcellent) {
        this.isExcellent = isExcellent;
    }

    public String getContributeNo() {
        return contributeNo;
    }

    public void setContributeNo(String contributeNo) {
        this.contributeNo = contributeNo;
    }

    public Date getContributeDate() {
        return contributeDate;
    }

    public void setContributeDate(Date contributeDate) {
        this.contributeDate = contributeDate;
    }

    public Date getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(Date photoDate) {
        this.photoDate = photoDate;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getPhotoPlace() {
        return photoPlace;
    }

    public void setPhotoPlace(String photoPlace) {
        this.photoPlace = photoPlace;
    }

    public String getEmpTelephone() {
        return empTelephone;
    }

    public void setEmpTelephone(String empTelephone) {
        this.empTelephone = empTelephone;
    }

    public String getContributeDesc() {
        return contributeDesc;
    }

    public void setContributeDesc(String contributeDesc) {
        this.contributeDesc = contributeDesc;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getContributeSubject() {
        return contributeSubject;
    }

    public void setContributeSubject(String contributeSubject) {
        this.contributeSubject = contributeSubject;
    }

    public String getTopDeptName() {
        return topDeptName;
    }

    public void setTopDeptName(String topDeptName) {
        this.topDeptName = topDeptName;
    }

    public long getContributeInfoId() {
        return contributeInfoId;
    }

    public void setContributeInfoId(long contributeInfoId) {
        this.contributeInfoId = contributeInfoId;
    }

    public Integer getUserContNum() {
        return userContNum;
    }

    public void setUserContNum(Integer userContNum) {
        this.userContNum = userContNum;
    }

    public String getEmpSex() {
        return empSex;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public long getUserConNum() {
        return userConNum;
    }

    public void setUserConNum(long userConNum) {
        this.userConNum = userConNum;
    }

    public String getContributeArticle() {
        return contributeArticle;
    }

    public void setContributeArticle(String contributeArticle) {
        this.contributeArticle = contributeArticle;
    }

    public Long getUserContributeId() {
        return userContributeId;
    }

    public void setUserContributeId(Long userContributeId) {
        this.userContributeId = userContributeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Equal when the fields the contribution form edits or carries are equal, so an unchanged form
     * counts as saved (IWantContributeFragment.hasChanges).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContributeUserInfo)) return false;
        ContributeUserInfo other = (ContributeUserInfo) o;
        return contributeInfoId == other.contributeInfoId
                && same(userContributeId, other.userContributeId)
                && same(empNo, other.empNo)
                && same(status, other.status)
                && same(contributeType, other.contributeType)
                && same(contributeName, other.contributeName)
                && same(contributeArticle, other.contributeArticle)
                && same(photoDate, other.photoDate)
                && same(photoPlace, other.photoPlace)
                && same(contributeDesc, other.contributeDesc)
                && same(affixGroupNo, other.affixGroupNo);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{contributeInfoId, userContributeId, empNo, contributeType, contributeName});
    }

    private static boolean same(Object a, Object b) {
        if (a == null || "".equals(a)) return b == null || "".equals(b);
        return a.equals(b);
    }

}
