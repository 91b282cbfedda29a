package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * CommonDataModel: the "datas" object that ShopWares and OrderShopInfo
 * carry and pass through parcels. No caller reads anything from it.
 */
public class CommonDataModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public CommonDataModel() {
    }

    protected CommonDataModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonDataModel> CREATOR = new Creator<CommonDataModel>() {
        @Override
        public CommonDataModel createFromParcel(Parcel in) {
            return new CommonDataModel(in);
        }

        @Override
        public CommonDataModel[] newArray(int size) {
            return new CommonDataModel[size];
        }
    };

}
