package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;

/**
 * Bean UserStudyRanking: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserStudyRanking implements Serializable {
    private static final long serialVersionUID = 1L;
    private String empNo;
    private Long studyLength;
    private String portraitPath;
    private int rankingNum;
    private String empSex;
    private String empName;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public Long getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(Long studyLength) {
        this.studyLength = studyLength;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public int getRankingNum() {
        return rankingNum;
    }

    public void setRankingNum(int rankingNum) {
        this.rankingNum = rankingNum;
    }

    public String getEmpSex() {
        return empSex;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

}
