package com.valnovo.fujinfamily.ccm.bean;

import com.valnovo.fujinfamily.bean.BaseProperties;

/**
 * Bean CoursewareGradeLog: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class CoursewareGradeLog extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String portraitPath;
    private Integer scoreNum;
    private String commentContent;
    private String empSex;
    private String empName;

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public Integer getScoreNum() {
        return scoreNum;
    }

    public void setScoreNum(Integer scoreNum) {
        this.scoreNum = scoreNum;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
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
