/*
 * Holds a shop name, its list of ShopWares and two flags, checked and edit, both false by default.
 * Through Parcelable it moves them across Android component or process boundaries, writing and
 * reading the fields in one fixed order.
 */
package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Cart implements Parcelable {
    private String shopName;
    private List<ShopWares> wares;
    private boolean isChecked=false;
    private boolean isEdit=false;

    public Cart() {
    }

    public String getShopName() {
        return shopName;
    }

    public List<ShopWares> getWares() {
        return wares;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setWares(List<ShopWares> wares) {
        this.wares = wares;
    }

    public static final Parcelable.Creator<Cart> CREATOR = new Parcelable.Creator() {
        public Object createFromParcel(Parcel source) {
            return new Cart(source);
        }

        public Object[] newArray(int size) {
            return new Cart[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The write order of name, ware list, checked byte and edit byte must match the reads in
     * Cart(Parcel) exactly; reordering either side shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopName);
        dest.writeTypedList(this.wares);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
    }

    protected Cart(Parcel in) {
        this.shopName = in.readString();
        // A null ware list written by writeTypedList comes back as null here, and
        // ShopWares.CREATOR rebuilds each entry of a non-null one.
        this.wares = in.createTypedArrayList(ShopWares.CREATOR);
        this.isChecked = in.readByte() != 0;
        this.isEdit = in.readByte() != 0;
    }
}
