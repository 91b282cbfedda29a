package com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import java.util.Date;

/**
 * Bean FundWithdraw: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class FundWithdraw extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String bankCardNo;
    private String bankCardOwner;
    private String rejectReason;
    private String partnerName;
    private Long rentAmount;
    private String partnerIdNumber;
    private Date rentStartDate;
    private Date rentContractDate;
    private Date applyDate;
    private String affixGroupNo;
    private String drewReason;
    private String bankName;
    private Long fundRrovidentId;
    private Double drewAmount;
    private Date rentEndDate;
    private String formNo;
    private Date validDate;
    private String isMarried;
    private String status;
    private String empNo;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardOwner() {
        return bankCardOwner;
    }

    public void setBankCardOwner(String bankCardOwner) {
        this.bankCardOwner = bankCardOwner;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public Long getRentAmount() {
        return rentAmount;
    }

    public void setRentAmount(Long rentAmount) {
        this.rentAmount = rentAmount;
    }

    public String getPartnerIdNumber() {
        return partnerIdNumber;
    }

    public void setPartnerIdNumber(String partnerIdNumber) {
        this.partnerIdNumber = partnerIdNumber;
    }

    public Date getRentStartDate() {
        return rentStartDate;
    }

    public void setRentStartDate(Date rentStartDate) {
        this.rentStartDate = rentStartDate;
    }

    public Date getRentContractDate() {
        return rentContractDate;
    }

    public void setRentContractDate(Date rentContractDate) {
        this.rentContractDate = rentContractDate;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public String getDrewReason() {
        return drewReason;
    }

    public void setDrewReason(String drewReason) {
        this.drewReason = drewReason;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Long getFundRrovidentId() {
        return fundRrovidentId;
    }

    public void setFundRrovidentId(Long fundRrovidentId) {
        this.fundRrovidentId = fundRrovidentId;
    }

    public Double getDrewAmount() {
        return drewAmount;
    }

    public void setDrewAmount(Double drewAmount) {
        this.drewAmount = drewAmount;
    }

    public Date getRentEndDate() {
        return rentEndDate;
    }

    public void setRentEndDate(Date rentEndDate) {
        this.rentEndDate = rentEndDate;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public String getIsMarried() {
        return isMarried;
    }

    public void setIsMarried(String isMarried) {
        this.isMarried = isMarried;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

}
