/*
 * Carries one group goods item with its prices, counts, state, shop and attached lists, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order. The protected Parcel constructor reads them back in that same order, and CREATOR is the
 * entry point Android uses to call that constructor. The two sequences share no schema, so their
 * matching order is the only contract between them.
 */
package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupGoods extends BaseProperties implements Parcelable {
    private Long groupGoodsId;
    private Long shopInfoId;
    private String goodsName;
    /**
     * Prices and the down payment are floats, so decimal amounts such as 0.1 are held only
     * approximately.
     */
    private float goodsOldPrice;
    private Date goodsExpireDate;
    private float downPayment;
    private String goodsPhoto;
    private String payNum;
    private int restDate;
    private int targetPerson;
    private float targetPrice;
    private int saleNum;
    private String state;
    private String imgGroupNo;
    private String tags;
    private String remark;
    /**
     * This and the other list fields can be null on a new object, but after unparceling each one
     * is a non-null list.
     */
    private List<GroupAttribute> groupAttribute;
    private List<GroupTargetInfo> targets;
    /**
     * ShopInfo must implement Parcelable, because writeToParcel passes this field to
     * writeParcelable.
     */
    private ShopInfo shopInfo;
    private List<ImgInfo> imgInfos;

    /**
     * Leaves every field at its Java default: objects null, numbers 0.
     */
    public GroupGoods() {
        super();
    }

    public float getDownPayment() {
        return downPayment;
    }
    public Date getGoodsExpireDate() {
        return goodsExpireDate;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public float getGoodsOldPrice() {
        return goodsOldPrice;
    }
    public String getGoodsPhoto() {
        return goodsPhoto;
    }
    public List<GroupAttribute> getGroupAttribute() {
        return groupAttribute;
    }
    public Long getGroupGoodsId() {
        return groupGoodsId;
    }
    public String getImgGroupNo() {
        return imgGroupNo;
    }
    public List<ImgInfo> getImgInfos() {
        return imgInfos;
    }
    public String getPayNum() {
        return payNum;
    }
    public String getRemark() {
        return remark;
    }
    public int getRestDate() {
        return restDate;
    }
    public int getSaleNum() {
        return saleNum;
    }
    public ShopInfo getShopInfo() {
        return shopInfo;
    }
    public Long getShopInfoId() {
        return shopInfoId;
    }
    public String getState() {
        return state;
    }
    public String getTags() {
        return tags;
    }
    public int getTargetPerson() {
        return targetPerson;
    }
    public float getTargetPrice() {
        return targetPrice;
    }
    public List<GroupTargetInfo> getTargets() {
        return targets;
    }
    public void setDownPayment(float downPayment) {
        this.downPayment = downPayment;
    }
    public void setGoodsExpireDate(Date goodsExpireDate) {
        this.goodsExpireDate = goodsExpireDate;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setGoodsOldPrice(float goodsOldPrice) {
        this.goodsOldPrice = goodsOldPrice;
    }
    public void setGoodsPhoto(String goodsPhoto) {
        this.goodsPhoto = goodsPhoto;
    }
    public void setGroupAttribute(List<GroupAttribute> groupAttribute) {
        this.groupAttribute = groupAttribute;
    }
    public void setGroupGoodsId(Long groupGoodsId) {
        this.groupGoodsId = groupGoodsId;
    }
    public void setImgGroupNo(String imgGroupNo) {
        this.imgGroupNo = imgGroupNo;
    }
    public void setImgInfos(List<ImgInfo> imgInfos) {
        this.imgInfos = imgInfos;
    }
    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setRestDate(int restDate) {
        this.restDate = restDate;
    }
    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }
    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }
    public void setShopInfoId(Long shopInfoId) {
        this.shopInfoId = shopInfoId;
    }
    public void setState(String state) {
        this.state = state;
    }
    public void setTags(String tags) {
        this.tags = tags;
    }
    public void setTargetPerson(int targetPerson) {
        this.targetPerson = targetPerson;
    }
    public void setTargetPrice(float targetPrice) {
        this.targetPrice = targetPrice;
    }
    public void setTargets(List<GroupTargetInfo> targets) {
        this.targets = targets;
    }
    /**
     * Returns 0 because no field holds a file descriptor, the one case Android marks with a
     * nonzero flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Values are appended one after another. The Parcel constructor must read the same types in
     * the same order, so adding, removing or moving a field here needs the same change there;
     * otherwise every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before the value, so a null Long survives the round trip,
        // which writeLong could not do.
        dest.writeValue(this.groupGoodsId);
        dest.writeValue(this.shopInfoId);
        dest.writeString(this.goodsName);
        dest.writeFloat(this.goodsOldPrice);
        // A null date is written as -1, and the constructor maps -1 back to null; any other date
        // is written as its millisecond time, for example 1000 for one second after the epoch.
        dest.writeLong(this.goodsExpireDate != null ? this.goodsExpireDate.getTime() : -1);
        dest.writeFloat(this.downPayment);
        dest.writeString(this.goodsPhoto);
        dest.writeString(this.payNum);
        dest.writeInt(this.restDate);
        dest.writeInt(this.targetPerson);
        dest.writeFloat(this.targetPrice);
        // writeList writes each element through writeValue, so every element must be a type that
        // Parcel knows how to write.
        dest.writeList(this.groupAttribute);
        dest.writeInt(this.saleNum);
        dest.writeString(this.state);
        dest.writeString(this.imgGroupNo);
        dest.writeString(this.tags);
        dest.writeString(this.remark);
        dest.writeList(this.targets);
        // writeParcelable records ShopInfo's class name before its contents; a null shopInfo is
        // written as a null marker and reads back as null.
        dest.writeParcelable(this.shopInfo, flags);
        dest.writeList(this.imgInfos);
    }

    /**
     * Mirrors writeToParcel step by step and is reached through CREATOR when Android rebuilds the
     * object.
     */
    protected GroupGoods(Parcel in) {
        // readValue reverses writeValue and returns null when null was written; the class loader
        // lets it resolve the stored type.
        this.groupGoodsId = (Long) in.readValue(Long.class.getClassLoader());
        this.shopInfoId = (Long) in.readValue(Long.class.getClassLoader());
        this.goodsName = in.readString();
        this.goodsOldPrice = in.readFloat();
        long tmpGoodsExpireDate = in.readLong();
        this.goodsExpireDate = tmpGoodsExpireDate == -1 ? null : new Date(tmpGoodsExpireDate);
        this.downPayment = in.readFloat();
        this.goodsPhoto = in.readString();
        this.payNum = in.readString();
        this.restDate = in.readInt();
        this.targetPerson = in.readInt();
        this.targetPrice = in.readFloat();
        // A fresh list is filled here, so this field is never null afterwards; a null list written
        // by writeList reads back as empty.
        this.groupAttribute = new ArrayList<GroupAttribute>();
        in.readList(this.groupAttribute, GroupAttribute.class.getClassLoader());
        this.saleNum = in.readInt();
        this.state = in.readString();
        this.imgGroupNo = in.readString();
        this.tags = in.readString();
        this.remark = in.readString();
        this.targets = new ArrayList<GroupTargetInfo>();
        in.readList(this.targets, GroupTargetInfo.class.getClassLoader());
        // Uses ShopInfo's class loader to find the class whose name was stored in the parcel.
        this.shopInfo = in.readParcelable(ShopInfo.class.getClassLoader());
        this.imgInfos = new ArrayList<ImgInfo>();
        in.readList(this.imgInfos, ImgInfo.class.getClassLoader());
    }

    /**
     * Android finds this field by its name, CREATOR, to rebuild GroupGoods objects, so the name
     * and its public static final modifiers must stay.
     */
    public static final Parcelable.Creator<GroupGoods> CREATOR = new Parcelable.Creator<GroupGoods>() {
        @Override
        public GroupGoods createFromParcel(Parcel source) {
            return new GroupGoods(source);
        }

        @Override
        public GroupGoods[] newArray(int size) {
            return new GroupGoods[size];
        }
    };
}
