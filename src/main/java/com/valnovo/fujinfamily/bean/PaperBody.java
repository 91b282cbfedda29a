package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean PaperBody: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PaperBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String isAnswerLink;
    private String questionDesc;
    private String answerADesc;
    private String itemNo;
    private String paperBodyId;
    private String answerAUrl;
    private String isAnswerImg;
    private String qustionTyp;
    private List<PaperAnsBody> paperAnsBodies;

    public String getIsAnswerLink() {
        return isAnswerLink;
    }

    public void setIsAnswerLink(String isAnswerLink) {
        this.isAnswerLink = isAnswerLink;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getAnswerADesc() {
        return answerADesc;
    }

    public void setAnswerADesc(String answerADesc) {
        this.answerADesc = answerADesc;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getPaperBodyId() {
        return paperBodyId;
    }

    public void setPaperBodyId(String paperBodyId) {
        this.paperBodyId = paperBodyId;
    }

    public String getAnswerAUrl() {
        return answerAUrl;
    }

    public void setAnswerAUrl(String answerAUrl) {
        this.answerAUrl = answerAUrl;
    }

    public String getIsAnswerImg() {
        return isAnswerImg;
    }

    public void setIsAnswerImg(String isAnswerImg) {
        this.isAnswerImg = isAnswerImg;
    }

    public String getQustionTyp() {
        return qustionTyp;
    }

    public void setQustionTyp(String qustionTyp) {
        this.qustionTyp = qustionTyp;
    }

    public List<PaperAnsBody> getPaperAnsBodies() {
        return paperAnsBodies;
    }

    public void setPaperAnsBodies(List<PaperAnsBody> paperAnsBodies) {
        this.paperAnsBodies = paperAnsBodies;
    }

}
