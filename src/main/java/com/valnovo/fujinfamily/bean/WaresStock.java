/*
 * Holds the stock record for one ware and attribute group: stock, sold and bought counts, a
 * purchase limit, two prices, a cover image and a list of WaresAttrGroup entries. It implements
 * Parcelable so it can cross Android component boundaries, with writeToParcel and the protected
 * Parcel constructor as a matched pair and CREATOR as the platform's entry point. The nested list
 * is parcelled with writeList and rebuilt through the CREATOR of WaresAttrGroup, so that class's
 * format is embedded in this one.
 */
package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WaresStock extends BaseProperties implements Parcelable {
    private Long waresStockId;

    private Long shopWaresId;

    private Long attrGroupId;

    private Integer limitPurchaseNum;

    /**
     * Boxed like the other counts here, so every count and price may be null, and code that does
     * arithmetic on them has to check first.
     */
    private Integer warningNum;

    // 库存
    private Integer waresNum;

    private List<WaresAttrGroup> waresAttrGroups;

    // 已售数量
    private Integer sellNum;

    // 已购数量
    private Integer buyNum;

    /**
     * The two prices are kept side by side as boxed Floats; this class does no comparison or
     * rounding on them.
     */
    private Float waresPrefPrice;

    private Float waresOldPrice;

    // 图片信息id
    private Long imgInfoId;

    // 封面图片地址
    private String coverImgUrl;

    // 有效数量
    private Long effectiveNum;

    /**
     * Creates an empty record with every field null, the list included, unlike a copy rebuilt from
     * a Parcel.
     */
    public WaresStock() {
    }

    public Long getEffectiveNum() {
        return effectiveNum;
    }

    public void setEffectiveNum(Long effectiveNum) {
        this.effectiveNum = effectiveNum;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public Long getImgInfoId() {
        return imgInfoId;
    }

    public void setImgInfoId(Long imgInfoId) {
        this.imgInfoId = imgInfoId;
    }

    public Long getAttrGroupId() {
        return attrGroupId;
    }

    public void setAttrGroupId(Long attrGroupId) {
        this.attrGroupId = attrGroupId;
    }

    public Integer getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(Integer buyNum) {
        this.buyNum = buyNum;
    }

    public Integer getLimitPurchaseNum() {
        return limitPurchaseNum;
    }

    public void setLimitPurchaseNum(Integer limitPurchaseNum) {
        this.limitPurchaseNum = limitPurchaseNum;
    }

    public Integer getSellNum() {
        return sellNum;
    }

    public void setSellNum(Integer sellNum) {
        this.sellNum = sellNum;
    }

    public Long getShopWaresId() {
        return shopWaresId;
    }

    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }

    public Long getWaresStockId() {
        return waresStockId;
    }

    public void setWaresStockId(Long waresStockId) {
        this.waresStockId = waresStockId;
    }

    public Integer getWarningNum() {
        return warningNum;
    }

    public void setWarningNum(Integer warningNum) {
        this.warningNum = warningNum;
    }

    public Float getWaresOldPrice() {
        return waresOldPrice;
    }

    public void setWaresOldPrice(Float waresOldPrice) {
        this.waresOldPrice = waresOldPrice;
    }

    public Float getWaresPrefPrice() {
        return waresPrefPrice;
    }

    public void setWaresPrefPrice(Float waresPrefPrice) {
        this.waresPrefPrice = waresPrefPrice;
    }

    public Integer getWaresNum() {
        return waresNum;
    }

    public void setWaresNum(Integer waresNum) {
        this.waresNum = waresNum;
    }

    public List<WaresAttrGroup> getWaresAttrGroups() {
        return waresAttrGroups;
    }

    public void setWaresAttrGroups(List<WaresAttrGroup> waresAttrGroups) {
        this.waresAttrGroups = waresAttrGroups;
    }

    /**
     * No field holds a file descriptor, so no content flags are set.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format, and the Parcel constructor must read the same fields in
     * the same order. warningNum and effectiveNum are written last.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(waresStockId);
        out.writeValue(shopWaresId);
        out.writeValue(attrGroupId);
        out.writeValue(limitPurchaseNum);
        out.writeValue(waresNum);
        // writeList writes the size and then passes each WaresAttrGroup to writeValue, which
        // parcels it with its class name so it can be found again on read.
        out.writeList(waresAttrGroups);
        out.writeValue(sellNum);
        out.writeValue(buyNum);
        out.writeValue(waresOldPrice);
        out.writeValue(waresPrefPrice);
        out.writeValue(imgInfoId);
        out.writeString(coverImgUrl);
        out.writeValue(warningNum);
        out.writeValue(effectiveNum);
    }

    public static final Parcelable.Creator<WaresStock> CREATOR
            = new Parcelable.Creator<WaresStock>() {
        public WaresStock createFromParcel(Parcel in) {
            return new WaresStock(in);
        }

        public WaresStock[] newArray(int size) {
            return new WaresStock[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field; a mismatch between two fields of the same type, such
     * as sellNum and buyNum swapped on one side only, would not fail but would return each count
     * under the other's name.
     */
    protected WaresStock(Parcel in) {
        waresStockId = (Long) in.readValue(Long.class.getClassLoader());
        shopWaresId = (Long) in.readValue(Long.class.getClassLoader());
        attrGroupId = (Long) in.readValue(Long.class.getClassLoader());
        limitPurchaseNum = (Integer) in.readValue(Integer.class.getClassLoader());
        waresNum = (Integer) in.readValue(Integer.class.getClassLoader());
        // The target list is created before readList fills it, so after unparcelling
        // waresAttrGroups is not null: a list written as null comes back empty, and one written
        // with three groups comes back with three.
        waresAttrGroups = new ArrayList<WaresAttrGroup>();
        in.readList(waresAttrGroups, WaresAttrGroup.class.getClassLoader());
        sellNum = (Integer) in.readValue(Integer.class.getClassLoader());
        buyNum = (Integer) in.readValue(Integer.class.getClassLoader());
        waresOldPrice = (Float) in.readValue(Float.class.getClassLoader());
        waresPrefPrice = (Float) in.readValue(Float.class.getClassLoader());
        imgInfoId = (Long) in.readValue(Long.class.getClassLoader());
        coverImgUrl = in.readString();
        warningNum = (Integer) in.readValue(Integer.class.getClassLoader());
        effectiveNum = (Long) in.readValue(Long.class.getClassLoader());
    }

}
