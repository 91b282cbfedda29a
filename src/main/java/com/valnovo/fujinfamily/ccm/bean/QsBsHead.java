package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean QsBsHead: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class QsBsHead implements Serializable {
    private static final long serialVersionUID = 1L;
    private String coursewareNo;
    private String qsDesc;
    private Long qsBsHeadId;
    private List<QsBsBody> questionItems;
    private String qsType;

    public String getCoursewareNo() {
        return coursewareNo;
    }

    public void setCoursewareNo(String coursewareNo) {
        this.coursewareNo = coursewareNo;
    }

    public String getQsDesc() {
        return qsDesc;
    }

    public void setQsDesc(String qsDesc) {
        this.qsDesc = qsDesc;
    }

    public Long getQsBsHeadId() {
        return qsBsHeadId;
    }

    public void setQsBsHeadId(Long qsBsHeadId) {
        this.qsBsHeadId = qsBsHeadId;
    }

    public List<QsBsBody> getQuestionItems() {
        return questionItems;
    }

    public void setQuestionItems(List<QsBsBody> questionItems) {
        this.questionItems = questionItems;
    }

    public String getQsType() {
        return qsType;
    }

    public void setQsType(String qsType) {
        this.qsType = qsType;
    }

}
