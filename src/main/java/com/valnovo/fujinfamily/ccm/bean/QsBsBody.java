package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;

/**
 * Bean QsBsBody: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class QsBsBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long qsBsBodyId;
    private String ansDesc;

    public Long getQsBsBodyId() {
        return qsBsBodyId;
    }

    public void setQsBsBodyId(Long qsBsBodyId) {
        this.qsBsBodyId = qsBsBodyId;
    }

    public String getAnsDesc() {
        return ansDesc;
    }

    public void setAnsDesc(String ansDesc) {
        this.ansDesc = ansDesc;
    }

}
