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
    private String ansB;
    private String ansC;
    private String ansD;
    private String ansE;
    private String ansF;
    private String ansG;
    private String ansH;
    private String ansI;
    private String ansJ;
    private String ansK;
    private String ansL;
    private String ansM;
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

    public String getAnsB() {
        return ansB;
    }

    public void setAnsB(String ansB) {
        this.ansB = ansB;
    }

    public String getAnsC() {
        return ansC;
    }

    public void setAnsC(String ansC) {
        this.ansC = ansC;
    }

    public String getAnsD() {
        return ansD;
    }

    public void setAnsD(String ansD) {
        this.ansD = ansD;
    }

    public String getAnsE() {
        return ansE;
    }

    public void setAnsE(String ansE) {
        this.ansE = ansE;
    }

    public String getAnsF() {
        return ansF;
    }

    public void setAnsF(String ansF) {
        this.ansF = ansF;
    }

    public String getAnsG() {
        return ansG;
    }

    public void setAnsG(String ansG) {
        this.ansG = ansG;
    }

    public String getAnsH() {
        return ansH;
    }

    public void setAnsH(String ansH) {
        this.ansH = ansH;
    }

    public String getAnsI() {
        return ansI;
    }

    public void setAnsI(String ansI) {
        this.ansI = ansI;
    }

    public String getAnsJ() {
        return ansJ;
    }

    public void setAnsJ(String ansJ) {
        this.ansJ = ansJ;
    }

    public String getAnsK() {
        return ansK;
    }

    public void setAnsK(String ansK) {
        this.ansK = ansK;
    }

    public String getAnsL() {
        return ansL;
    }

    public void setAnsL(String ansL) {
        this.ansL = ansL;
    }

    public String getAnsM() {
        return ansM;
    }

    public void setAnsM(String ansM) {
        this.ansM = ansM;
    }

    public String getIsOtherEdit() {
        return isOtherEdit;
    }

    public void setIsOtherEdit(String isOtherEdit) {
        this.isOtherEdit = isOtherEdit;
    }

}
