package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean DatingFollower: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DatingFollower implements Serializable {
    private static final long serialVersionUID = 1L;
    private String empNo;
    private Long datingFollowerId;
    private String applyEmpNo;
    private String applyEmpName;
    private String empName;
    private String status;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public Long getDatingFollowerId() {
        return datingFollowerId;
    }

    public void setDatingFollowerId(Long datingFollowerId) {
        this.datingFollowerId = datingFollowerId;
    }

    public String getApplyEmpNo() {
        return applyEmpNo;
    }

    public void setApplyEmpNo(String applyEmpNo) {
        this.applyEmpNo = applyEmpNo;
    }

    public String getApplyEmpName() {
        return applyEmpName;
    }

    public void setApplyEmpName(String applyEmpName) {
        this.applyEmpName = applyEmpName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
