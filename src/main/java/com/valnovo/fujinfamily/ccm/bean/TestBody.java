package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;

/**
 * Bean TestBody: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class TestBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testAns;
    private Long qsBsHeadId;

    public String getTestAns() {
        return testAns;
    }

    public void setTestAns(String testAns) {
        this.testAns = testAns;
    }

    public Long getQsBsHeadId() {
        return qsBsHeadId;
    }

    public void setQsBsHeadId(Long qsBsHeadId) {
        this.qsBsHeadId = qsBsHeadId;
    }

}
