package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean ActivityRequest: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ActivityRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String requestName;
    private String requestType;
    private List<ActivityReqVal> activityReqValList;
    private boolean kong;
    private String activityRequestId;

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public List<ActivityReqVal> getActivityReqValList() {
        return activityReqValList;
    }

    public void setActivityReqValList(List<ActivityReqVal> activityReqValList) {
        this.activityReqValList = activityReqValList;
    }

    public boolean isKong() {
        return kong;
    }

    public void setKong(boolean kong) {
        this.kong = kong;
    }

    public String getActivityRequestId() {
        return activityRequestId;
    }

    public void setActivityRequestId(String activityRequestId) {
        this.activityRequestId = activityRequestId;
    }

}
