package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.Date;

/**
 * Bean SysConRecTask: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class SysConRecTask implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    private Date latestConfirmTime;
    private Integer delayTimes;

    public SysConRecTask() {
    }

    public Date getLatestConfirmTime() {
        return latestConfirmTime;
    }

    public void setLatestConfirmTime(Date latestConfirmTime) {
        this.latestConfirmTime = latestConfirmTime;
    }

    public Integer getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(Integer delayTimes) {
        this.delayTimes = delayTimes;
    }

    protected SysConRecTask(Parcel in) {
        this.latestConfirmTime = (Date) in.readValue(getClass().getClassLoader());
        this.delayTimes = (Integer) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(latestConfirmTime);
        dest.writeValue(delayTimes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SysConRecTask> CREATOR = new Creator<SysConRecTask>() {
        @Override
        public SysConRecTask createFromParcel(Parcel in) {
            return new SysConRecTask(in);
        }

        @Override
        public SysConRecTask[] newArray(int size) {
            return new SysConRecTask[size];
        }
    };

}
