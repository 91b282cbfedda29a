package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean PaperAnsBody: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PaperAnsBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String isOther;
    private String paperBodyId;
    private String ansA;
    private String isOtherEdit;

    public String getIsOther() {
        return isOther;
    }

    public void setIsOther(String isOther) {
        this.isOther = isOther;
    }

    public String getPaperBodyId() {
        return paperBodyId;
    }

    public void setPaperBodyId(String paperBodyId) {
        this.paperBodyId = paperBodyId;
    }

    public String getAnsA() {
        return ansA;
    }

    public void setAnsA(String ansA) {
        this.ansA = ansA;
    }

    public String getIsOtherEdit() {
        return isOtherEdit;
    }

    public void setIsOtherEdit(String isOtherEdit) {
        this.isOtherEdit = isOtherEdit;
    }

}
