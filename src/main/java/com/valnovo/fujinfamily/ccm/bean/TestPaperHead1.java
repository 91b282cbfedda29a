package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;

/**
 * Bean TestPaperHead1: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class TestPaperHead1 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String paperName;
    private Long testLength;
    private String totalScore;
    private String passScore;
    private String singleScore;
    private String multipleScore;
    private String judgeScore;

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public Long getTestLength() {
        return testLength;
    }

    public void setTestLength(Long testLength) {
        this.testLength = testLength;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getPassScore() {
        return passScore;
    }

    public void setPassScore(String passScore) {
        this.passScore = passScore;
    }

    public String getSingleScore() {
        return singleScore;
    }

    public void setSingleScore(String singleScore) {
        this.singleScore = singleScore;
    }

    public String getMultipleScore() {
        return multipleScore;
    }

    public void setMultipleScore(String multipleScore) {
        this.multipleScore = multipleScore;
    }

    public String getJudgeScore() {
        return judgeScore;
    }

    public void setJudgeScore(String judgeScore) {
        this.judgeScore = judgeScore;
    }

}
