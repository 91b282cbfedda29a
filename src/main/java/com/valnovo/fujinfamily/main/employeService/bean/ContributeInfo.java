package com.valnovo.fujinfamily.main.employeService.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Bean ContributeInfo: a contribution theme (投稿主題), named as in the server's JSON. It is handed
 * to ContributeThemeActivity as a Parcelable, written as its JSON text.
 */
public class ContributeInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    private Long contributeInfoId;
    private String contributeSubject;

    public Long getContributeInfoId() {
        return contributeInfoId;
    }

    public void setContributeInfoId(Long contributeInfoId) {
        this.contributeInfoId = contributeInfoId;
    }

    public String getContributeSubject() {
        return contributeSubject;
    }

    public void setContributeSubject(String contributeSubject) {
        this.contributeSubject = contributeSubject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Parcelable.Creator<ContributeInfo> CREATOR = new Parcelable.Creator<ContributeInfo>() {
        @Override
        public ContributeInfo createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ContributeInfo.class);
        }

        @Override
        public ContributeInfo[] newArray(int size) {
            return new ContributeInfo[size];
        }
    };
}
