/*
 * Plain data holder for one activity entry: the entry and activity ids, an employee number and a
 * list of ActivityEntReq, with only getters and setters.
 */
package com.valnovo.fujinfamily.bean;

import java.util.List;

public class ActivityEnter {
    /**
     * This list may be null until it is set; nothing here creates a default.
     */
    private List<ActivityEntReq> activityEntReqList;
    private Long activityEnterId;
    private Long activityInfoId;
    private String empNo;

    /**
     * This only delegates to Object, so two instances are equal only when they are the same
     * object, which matches the inherited hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public List<ActivityEntReq> getActivityEntReqList() {
        return this.activityEntReqList;
    }

    public Long getActivityEnterId() {
        return this.activityEnterId;
    }

    public Long getActivityInfoId() {
        return this.activityInfoId;
    }

    public String getEmpNo() {
        return this.empNo;
    }

    public void setActivityEntReqList(List<ActivityEntReq> activityEntReqList) {
        this.activityEntReqList = activityEntReqList;
    }

    public void setActivityEnterId(Long activityEnterId) {
        this.activityEnterId = activityEnterId;
    }

    public void setActivityInfoId(Long activityInfoId) {
        this.activityInfoId = activityInfoId;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }
}
