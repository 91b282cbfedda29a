/*
 * Holds the metadata of one attachment record as get/set pairs, plus a local File for upload.
 * Apart from the id alias, every accessor reads or writes exactly one field with no checks and no
 * defaults beyond Java's.
 */
package com.valnovo.fujinfamily.bean;

import java.io.File;
import java.util.Date;

public class FileInfo extends BaseProperties {
    private String  afffixGroupNo;      // 附件组号
    /**
     * Also exposed as the generic id through getId and setId, so both names read and write this
     * one value.
     */
    private String  affixId;    // PK
    private int  affixLevel;    // 附件等级
    private String  fileName;   // 文件名
    private String  fileOldName;    // 文件原名
    private String  filePath;   // 文件路径
    private String  fileRemark; // 文件描述
    /**
     * A long, so sizes above 2147483647 fit; nothing here derives it from uploadFile.
     */
    private long  fileSize;     // 文件大小
    /**
     * Kept as text rather than a boolean; this class never interprets it, so the accepted values
     * depend on whoever fills it.
     */
    private String  isDownloadable; // 是否允许下载
    /**
     * Same text-flag form as isDownloadable: no parsing, and it stays null until set.
     */
    private String  isTemp; // 是否为临时文件
    private int  itemNo;    // 序号
    private String  subSystem;
    /**
     * The Date is stored and returned by reference with no copy, so changing the returned object
     * changes this record too.
     */
    private Date  uploadDate;   // 上传日期
    private String  uploadIp;
    private String uploadUser; // 用户
    private String uploadUserName; // 上传人姓名
    private String userPurview; // 用户权限
    /**
     * Marked transient, so default Java serialization leaves it out and a deserialized copy has it
     * null.
     */
    private transient File uploadFile;  // 上传的文件

    public String getAfffixGroupNo() {
        return afffixGroupNo;
    }

    public String getAffixId() {
        return affixId;
    }

    public int getAffixLevel() {
        return affixLevel;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileOldName() {
        return fileOldName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileRemark() {
        return fileRemark;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Delegates to getAffixId, so getId and getAffixId always agree.
     */
    public String getId() {
        return getAffixId();
    }

    public String getIsDownloadable() {
        return isDownloadable;
    }

    public String getIsTemp() {
        return isTemp;
    }

    public int getItemNo() {
        return itemNo;
    }

    public String getSubSystem() {
        return subSystem;
    }

    public Date getUploadDate() {
        return uploadDate;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public String getUploadIp() {
        return uploadIp;
    }

    public String getUploadUser() {
        return uploadUser;
    }

    public String getUploadUserName() {
        return uploadUserName;
    }

    public String getUserPurview() {
        return userPurview;
    }

    public void setAfffixGroupNo(String afffixGroupNo) {
        this.afffixGroupNo = afffixGroupNo;
    }

    public void setAffixId(String affixId) {
        this.affixId = affixId;
    }

    public void setAffixLevel(int affixLevel) {
        this.affixLevel = affixLevel;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileOldName(String fileOldName) {
        this.fileOldName = fileOldName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileRemark(String fileRemark) {
        this.fileRemark = fileRemark;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Writes through setAffixId, so setting the id and setting affixId are the same operation;
     * there is no separate id field.
     */
    public void setId(String id) {
        setAffixId(id);
    }

    public void setIsDownloadable(String isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public void setIsTemp(String isTemp) {
        this.isTemp = isTemp;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public void setSubSystem(String subSystem) {
        this.subSystem = subSystem;
    }

    public void setUploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    /**
     * Stores the reference as given; the file is not opened, checked or measured, so fileSize and
     * fileName are not updated from it.
     */
    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setUploadIp(String uploadIp) {
        this.uploadIp = uploadIp;
    }

    public void setUploadUser(String uploadUser) {
        this.uploadUser = uploadUser;
    }

    public void setUploadUserName(String uploadUserName) {
        this.uploadUserName = uploadUserName;
    }

    public void setUserPurview(String userPurview) {
        this.userPurview = userPurview;
    }
}
