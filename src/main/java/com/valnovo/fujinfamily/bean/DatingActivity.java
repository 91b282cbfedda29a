package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean DatingActivity: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DatingActivity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long datingActivityId;
    private String activityHtml;

    public Long getDatingActivityId() {
        return datingActivityId;
    }

    public void setDatingActivityId(Long datingActivityId) {
        this.datingActivityId = datingActivityId;
    }

    public String getActivityHtml() {
        return activityHtml;
    }

    public void setActivityHtml(String activityHtml) {
        this.activityHtml = activityHtml;
    }

}
