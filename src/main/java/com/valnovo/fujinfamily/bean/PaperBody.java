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
    private String answerBDesc;
    private String answerCDesc;
    private String answerDDesc;
    private String answerEDesc;
    private String answerFDesc;
    private String answerGDesc;
    private String answerHDesc;
    private String answerIDesc;
    private String answerJDesc;
    private String answerKDesc;
    private String answerLDesc;
    private String answerMDesc;
    private String itemNo;
    private String paperBodyId;
    private String answerAUrl;
    private String answerBUrl;
    private String answerCUrl;
    private String answerDUrl;
    private String answerEUrl;
    private String answerFUrl;
    private String answerGUrl;
    private String answerHUrl;
    private String answerIUrl;
    private String answerJUrl;
    private String answerKUrl;
    private String answerLUrl;
    private String answerMUrl;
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

    public String getAnswerBDesc() {
        return answerBDesc;
    }

    public void setAnswerBDesc(String answerBDesc) {
        this.answerBDesc = answerBDesc;
    }

    public String getAnswerCDesc() {
        return answerCDesc;
    }

    public void setAnswerCDesc(String answerCDesc) {
        this.answerCDesc = answerCDesc;
    }

    public String getAnswerDDesc() {
        return answerDDesc;
    }

    public void setAnswerDDesc(String answerDDesc) {
        this.answerDDesc = answerDDesc;
    }

    public String getAnswerEDesc() {
        return answerEDesc;
    }

    public void setAnswerEDesc(String answerEDesc) {
        this.answerEDesc = answerEDesc;
    }

    public String getAnswerFDesc() {
        return answerFDesc;
    }

    public void setAnswerFDesc(String answerFDesc) {
        this.answerFDesc = answerFDesc;
    }

    public String getAnswerGDesc() {
        return answerGDesc;
    }

    public void setAnswerGDesc(String answerGDesc) {
        this.answerGDesc = answerGDesc;
    }

    public String getAnswerHDesc() {
        return answerHDesc;
    }

    public void setAnswerHDesc(String answerHDesc) {
        this.answerHDesc = answerHDesc;
    }

    public String getAnswerIDesc() {
        return answerIDesc;
    }

    public void setAnswerIDesc(String answerIDesc) {
        this.answerIDesc = answerIDesc;
    }

    public String getAnswerJDesc() {
        return answerJDesc;
    }

    public void setAnswerJDesc(String answerJDesc) {
        this.answerJDesc = answerJDesc;
    }

    public String getAnswerKDesc() {
        return answerKDesc;
    }

    public void setAnswerKDesc(String answerKDesc) {
        this.answerKDesc = answerKDesc;
    }

    public String getAnswerLDesc() {
        return answerLDesc;
    }

    public void setAnswerLDesc(String answerLDesc) {
        this.answerLDesc = answerLDesc;
    }

    public String getAnswerMDesc() {
        return answerMDesc;
    }

    public void setAnswerMDesc(String answerMDesc) {
        this.answerMDesc = answerMDesc;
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

    public String getAnswerBUrl() {
        return answerBUrl;
    }

    public void setAnswerBUrl(String answerBUrl) {
        this.answerBUrl = answerBUrl;
    }

    public String getAnswerCUrl() {
        return answerCUrl;
    }

    public void setAnswerCUrl(String answerCUrl) {
        this.answerCUrl = answerCUrl;
    }

    public String getAnswerDUrl() {
        return answerDUrl;
    }

    public void setAnswerDUrl(String answerDUrl) {
        this.answerDUrl = answerDUrl;
    }

    public String getAnswerEUrl() {
        return answerEUrl;
    }

    public void setAnswerEUrl(String answerEUrl) {
        this.answerEUrl = answerEUrl;
    }

    public String getAnswerFUrl() {
        return answerFUrl;
    }

    public void setAnswerFUrl(String answerFUrl) {
        this.answerFUrl = answerFUrl;
    }

    public String getAnswerGUrl() {
        return answerGUrl;
    }

    public void setAnswerGUrl(String answerGUrl) {
        this.answerGUrl = answerGUrl;
    }

    public String getAnswerHUrl() {
        return answerHUrl;
    }

    public void setAnswerHUrl(String answerHUrl) {
        this.answerHUrl = answerHUrl;
    }

    public String getAnswerIUrl() {
        return answerIUrl;
    }

    public void setAnswerIUrl(String answerIUrl) {
        this.answerIUrl = answerIUrl;
    }

    public String getAnswerJUrl() {
        return answerJUrl;
    }

    public void setAnswerJUrl(String answerJUrl) {
        this.answerJUrl = answerJUrl;
    }

    public String getAnswerKUrl() {
        return answerKUrl;
    }

    public void setAnswerKUrl(String answerKUrl) {
        this.answerKUrl = answerKUrl;
    }

    public String getAnswerLUrl() {
        return answerLUrl;
    }

    public void setAnswerLUrl(String answerLUrl) {
        this.answerLUrl = answerLUrl;
    }

    public String getAnswerMUrl() {
        return answerMUrl;
    }

    public void setAnswerMUrl(String answerMUrl) {
        this.answerMUrl = answerMUrl;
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
