package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bean UserAddress: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserAddress extends BaseProperties implements Parcelable {
    private static final long serialVersionUID = 1L;
    private String phone;
    private String addressProvinceCode;
    private String addressProvince;
    private String addressStreetCode;
    private String addressStreet;
    private String addressType;
    private String addressCountry;
    private String addressDetail;
    private boolean firstByType;
    private String addressCity;
    private String isDefault;
    private String addressCountryCode;
    private String userAddressId;
    private String consignee;
    private String addressCityCode;
    private String userNo;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressProvinceCode() {
        return addressProvinceCode;
    }

    public void setAddressProvinceCode(String addressProvinceCode) {
        this.addressProvinceCode = addressProvinceCode;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressStreetCode() {
        return addressStreetCode;
    }

    public void setAddressStreetCode(String addressStreetCode) {
        this.addressStreetCode = addressStreetCode;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public boolean getFirstByType() {
        return firstByType;
    }

    public void setFirstByType(boolean firstByType) {
        this.firstByType = firstByType;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getAddressCountryCode() {
        return addressCountryCode;
    }

    public void setAddressCountryCode(String addressCountryCode) {
        this.addressCountryCode = addressCountryCode;
    }

    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getAddressCityCode() {
        return addressCityCode;
    }

    public void setAddressCityCode(String addressCityCode) {
        this.addressCityCode = addressCityCode;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }


    public UserAddress() {
    }

    protected UserAddress(Parcel in) {
        phone = in.readString();
        addressProvinceCode = in.readString();
        addressProvince = in.readString();
        addressStreetCode = in.readString();
        addressStreet = in.readString();
        addressType = in.readString();
        addressCountry = in.readString();
        addressDetail = in.readString();
        firstByType = in.readByte() != 0;
        addressCity = in.readString();
        isDefault = in.readString();
        addressCountryCode = in.readString();
        userAddressId = in.readString();
        consignee = in.readString();
        addressCityCode = in.readString();
        userNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(addressProvinceCode);
        dest.writeString(addressProvince);
        dest.writeString(addressStreetCode);
        dest.writeString(addressStreet);
        dest.writeString(addressType);
        dest.writeString(addressCountry);
        dest.writeString(addressDetail);
        dest.writeByte((byte) (firstByType ? 1 : 0));
        dest.writeString(addressCity);
        dest.writeString(isDefault);
        dest.writeString(addressCountryCode);
        dest.writeString(userAddressId);
        dest.writeString(consignee);
        dest.writeString(addressCityCode);
        dest.writeString(userNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
