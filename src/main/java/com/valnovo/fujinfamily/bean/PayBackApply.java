package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.Date;

/**
 * Bean PayBackApply: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PayBackApply implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    private Long payBackApplyId;
    private String backType;
    private String imgGroupNo;
    private String isShopAudit;
    private String sourceType;
    private Long sourceId;
    private String preOrderState;
    private Date sysRejectTime;
    private String backReason;
    private Date applyTime;
    private Date sysConfirmTime;
    private String backTimes;
    private String status;
    private String backDesc;

    public PayBackApply() {
    }

    public Long getPayBackApplyId() {
        return payBackApplyId;
    }

    public void setPayBackApplyId(Long payBackApplyId) {
        this.payBackApplyId = payBackApplyId;
    }

    public String getBackType() {
        return backType;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }

    public String getImgGroupNo() {
        return imgGroupNo;
    }

    public void setImgGroupNo(String imgGroupNo) {
        this.imgGroupNo = imgGroupNo;
    }

    public String getIsShopAudit() {
        return isShopAudit;
    }

    public void setIsShopAudit(String isShopAudit) {
        this.isShopAudit = isShopAudit;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getPreOrderState() {
        return preOrderState;
    }

    public void setPreOrderState(String preOrderState) {
        this.preOrderState = preOrderState;
    }

    public Date getSysRejectTime() {
        return sysRejectTime;
    }

    public void setSysRejectTime(Date sysRejectTime) {
        this.sysRejectTime = sysRejectTime;
    }

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Date getSysConfirmTime() {
        return sysConfirmTime;
    }

    public void setSysConfirmTime(Date sysConfirmTime) {
        this.sysConfirmTime = sysConfirmTime;
    }

    public String getBackTimes() {
        return backTimes;
    }

    public void setBackTimes(String backTimes) {
        this.backTimes = backTimes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBackDesc() {
        return backDesc;
    }

    public void setBackDesc(String backDesc) {
        this.backDesc = backDesc;
    }

    protected PayBackApply(Parcel in) {
        this.payBackApplyId = (Long) in.readValue(getClass().getClassLoader());
        this.backType = (String) in.readValue(getClass().getClassLoader());
        this.imgGroupNo = (String) in.readValue(getClass().getClassLoader());
        this.isShopAudit = (String) in.readValue(getClass().getClassLoader());
        this.sourceType = (String) in.readValue(getClass().getClassLoader());
        this.sourceId = (Long) in.readValue(getClass().getClassLoader());
        this.preOrderState = (String) in.readValue(getClass().getClassLoader());
        this.sysRejectTime = (Date) in.readValue(getClass().getClassLoader());
        this.backReason = (String) in.readValue(getClass().getClassLoader());
        this.applyTime = (Date) in.readValue(getClass().getClassLoader());
        this.sysConfirmTime = (Date) in.readValue(getClass().getClassLoader());
        this.backTimes = (String) in.readValue(getClass().getClassLoader());
        this.status = (String) in.readValue(getClass().getClassLoader());
        this.backDesc = (String) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(payBackApplyId);
        dest.writeValue(backType);
        dest.writeValue(imgGroupNo);
        dest.writeValue(isShopAudit);
        dest.writeValue(sourceType);
        dest.writeValue(sourceId);
        dest.writeValue(preOrderState);
        dest.writeValue(sysRejectTime);
        dest.writeValue(backReason);
        dest.writeValue(applyTime);
        dest.writeValue(sysConfirmTime);
        dest.writeValue(backTimes);
        dest.writeValue(status);
        dest.writeValue(backDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayBackApply> CREATOR = new Creator<PayBackApply>() {
        @Override
        public PayBackApply createFromParcel(Parcel in) {
            return new PayBackApply(in);
        }

        @Override
        public PayBackApply[] newArray(int size) {
            return new PayBackApply[size];
        }
    };

}
