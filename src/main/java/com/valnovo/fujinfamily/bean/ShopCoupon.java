package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.Date;

/**
 * Bean ShopCoupon: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ShopCoupon implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    private String couponName;
    private Long shopCouponId;
    private Date validDateEnd;
    private Float faceValue;
    private Float moneyLimit;
    private Long singleAmountLimit;
    private Date validDateStart;

    public ShopCoupon() {
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Long getShopCouponId() {
        return shopCouponId;
    }

    public void setShopCouponId(Long shopCouponId) {
        this.shopCouponId = shopCouponId;
    }

    public Date getValidDateEnd() {
        return validDateEnd;
    }

    public void setValidDateEnd(Date validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public Float getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(Float faceValue) {
        this.faceValue = faceValue;
    }

    public Float getMoneyLimit() {
        return moneyLimit;
    }

    public void setMoneyLimit(Float moneyLimit) {
        this.moneyLimit = moneyLimit;
    }

    public Long getSingleAmountLimit() {
        return singleAmountLimit;
    }

    public void setSingleAmountLimit(Long singleAmountLimit) {
        this.singleAmountLimit = singleAmountLimit;
    }

    public Date getValidDateStart() {
        return validDateStart;
    }

    public void setValidDateStart(Date validDateStart) {
        this.validDateStart = validDateStart;
    }

    protected ShopCoupon(Parcel in) {
        this.couponName = (String) in.readValue(getClass().getClassLoader());
        this.shopCouponId = (Long) in.readValue(getClass().getClassLoader());
        this.validDateEnd = (Date) in.readValue(getClass().getClassLoader());
        this.faceValue = (Float) in.readValue(getClass().getClassLoader());
        this.moneyLimit = (Float) in.readValue(getClass().getClassLoader());
        this.singleAmountLimit = (Long) in.readValue(getClass().getClassLoader());
        this.validDateStart = (Date) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(couponName);
        dest.writeValue(shopCouponId);
        dest.writeValue(validDateEnd);
        dest.writeValue(faceValue);
        dest.writeValue(moneyLimit);
        dest.writeValue(singleAmountLimit);
        dest.writeValue(validDateStart);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopCoupon> CREATOR = new Creator<ShopCoupon>() {
        @Override
        public ShopCoupon createFromParcel(Parcel in) {
            return new ShopCoupon(in);
        }

        @Override
        public ShopCoupon[] newArray(int size) {
            return new ShopCoupon[size];
        }
    };

}
