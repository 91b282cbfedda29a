package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean Affix: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Affix implements Serializable {
    private static final long serialVersionUID = 1L;
    private String filePath;
    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
