package com.valnovo.fujinfamily.main.party_union_committee.bean;

import com.valnovo.fujinfamily.bean.BaseProperties;

/**
 * Bean ComplaintRec: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ComplaintRec extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String dealResult;
    private String resultView;
    private String branchDealResult;
    private String target;
    private String rejectReason;
    private Long complaintRecId;
    private String complainContent;
    private String resultEval;
    private String affixGroupNo;
    private String targetType;
    private String isRealName;
    private String targetScope;
    private String empName;
    private String formNo;
    private String status;
    private String complainType;

    public String getDealResult() {
        return dealResult;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public String getResultView() {
        return resultView;
    }

    public void setResultView(String resultView) {
        this.resultView = resultView;
    }

    public String getBranchDealResult() {
        return branchDealResult;
    }

    public void setBranchDealResult(String branchDealResult) {
        this.branchDealResult = branchDealResult;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public Long getComplaintRecId() {
        return complaintRecId;
    }

    public void setComplaintRecId(Long complaintRecId) {
        this.complaintRecId = complaintRecId;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public String getResultEval() {
        return resultEval;
    }

    public void setResultEval(String resultEval) {
        this.resultEval = resultEval;
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getTargetScope() {
        return targetScope;
    }

    public void setTargetScope(String targetScope) {
        this.targetScope = targetScope;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

}
