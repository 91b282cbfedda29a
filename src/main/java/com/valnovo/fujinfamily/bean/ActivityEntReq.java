package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean ActivityEntReq: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ActivityEntReq implements Serializable {
    private static final long serialVersionUID = 1L;
    private String requestReply;
    private String activityRequestId;

    public String getRequestReply() {
        return requestReply;
    }

    public void setRequestReply(String requestReply) {
        this.requestReply = requestReply;
    }

    public String getActivityRequestId() {
        return activityRequestId;
    }

    public void setActivityRequestId(String activityRequestId) {
        this.activityRequestId = activityRequestId;
    }

}
