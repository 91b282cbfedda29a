package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * PhotoBean: one photo of the photo gallery view, built as
 * (parent name, file name, file path); the "add" tile is ("add", "add", null).
 */
public class PhotoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String filePath;
    private boolean checked;
    private String affixId;
    private String fileName;
    private String fileParentName;

    public PhotoBean() {
    }

    public PhotoBean(String fileParentName, String fileName, String filePath) {
        this.fileParentName = fileParentName;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAffixId() {
        return affixId;
    }

    public void setAffixId(String affixId) {
        this.affixId = affixId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileParentName() {
        return fileParentName;
    }

    public void setFileParentName(String fileParentName) {
        this.fileParentName = fileParentName;
    }

}
