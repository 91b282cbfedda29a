package com.valnovo.fujinfamily.view.uploadimgview.entity;

import java.io.Serializable;

/**
 * FileBean: one tile of an image/file grid. It is built as
 * (id, name, path); the "add" tile is ("add", "add", null). The adapters read the same three
 * values under different names: the id also as fileId, imgInfoId, keyword (the value sent to
 * delete the file) and flag; the name also as fileName; the path also as filePath. The type
 * starts as the id and becomes "document" for files that are not images.
 */
public class FileBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String path;
    private String type;
    private String suffix;
    private String affixId;

    public FileBean() {
    }

    public FileBean(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.type = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return id;
    }

    public void setFileId(String fileId) {
        this.id = fileId;
    }

    public String getImgInfoId() {
        return id;
    }

    public void setImgInfoId(String imgInfoId) {
        this.id = imgInfoId;
    }

    public String getKeyword() {
        return id;
    }

    public String getFlag() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return name;
    }

    public void setFileName(String fileName) {
        this.name = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return path;
    }

    public void setFilePath(String filePath) {
        this.path = filePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileType() {
        return type;
    }

    public void setFileType(String fileType) {
        this.type = fileType;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFileSuffix() {
        return suffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.suffix = fileSuffix;
    }

    public String getExtension() {
        return suffix;
    }

    public String getAffixId() {
        return affixId;
    }

    public void setAffixId(String affixId) {
        this.affixId = affixId;
    }
}
