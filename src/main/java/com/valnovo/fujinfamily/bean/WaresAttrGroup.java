/*
 * Carries one attribute value inside an attribute group for a ware, with the stock id, purchase
 * limit, stock count and sold count alongside, and can be passed between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor form a pair: the first writes the
 * ten fields in a fixed order and the second reads them back in that same order. CREATOR is the
 * entry point the platform calls to rebuild one object or allocate an array. WaresStock parcels a
 * list of these, so this format is nested inside WaresStock's own.
 */
package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WaresAttrGroup extends BaseProperties implements Parcelable {
    private Long waresAttrGroupId;

    private Long waresAttributeValueId;

    private Long attrGroupId;

    private String attributeValue;

    private String attTypeName;

    private Long waresStockId;

    private Long shopWaresId;

    private Integer limitPurchaseNum;

    private Integer waresNum;

    private Integer sellNum;

    public WaresAttrGroup() {
        super();
    }

    public String getAttTypeName() {
        return attTypeName;
    }

    public void setAttTypeName(String attTypeName) {
        this.attTypeName = attTypeName;
    }

    public Long getAttrGroupId() {
        return attrGroupId;
    }

    public void setAttrGroupId(Long attrGroupId) {
        this.attrGroupId = attrGroupId;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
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

    public Long getWaresAttrGroupId() {
        return waresAttrGroupId;
    }

    public void setWaresAttrGroupId(Long waresAttrGroupId) {
        this.waresAttrGroupId = waresAttrGroupId;
    }

    public Long getWaresAttributeValueId() {
        return waresAttributeValueId;
    }

    public void setWaresAttributeValueId(Long waresAttributeValueId) {
        this.waresAttributeValueId = waresAttributeValueId;
    }

    public Integer getWaresNum() {
        return waresNum;
    }

    public void setWaresNum(Integer waresNum) {
        this.waresNum = waresNum;
    }

    public Long getWaresStockId() {
        return waresStockId;
    }

    public void setWaresStockId(Long waresStockId) {
        this.waresStockId = waresStockId;
    }

    /**
     * No field holds a file descriptor, so no content flags are set.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The boxed ids and counts go through writeValue, which tags each value with its type and also
     * accepts null, while the two strings use writeString; flags is not used. Adding a field means
     * writing it here and reading it at the same position in the Parcel constructor.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(waresAttrGroupId);
        out.writeValue(waresAttributeValueId);
        out.writeValue(attrGroupId);
        out.writeString(attributeValue);
        out.writeString(attTypeName);
        out.writeValue(waresStockId);
        out.writeValue(shopWaresId);
        out.writeValue(limitPurchaseNum);
        out.writeValue(waresNum);
        out.writeValue(sellNum);
    }

    public static final Parcelable.Creator<WaresAttrGroup> CREATOR
            = new Parcelable.Creator<WaresAttrGroup>() {
        public WaresAttrGroup createFromParcel(Parcel in) {
            return new WaresAttrGroup(in);
        }

        public WaresAttrGroup[] newArray(int size) {
            return new WaresAttrGroup[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and each cast checks only
     * the type, so if attrGroupId and waresStockId were swapped in just one of the two methods,
     * the two ids would silently trade places instead of failing.
     */
    protected WaresAttrGroup(Parcel in) {
        waresAttrGroupId = (Long) in.readValue(Long.class.getClassLoader());
        waresAttributeValueId = (Long) in.readValue(Long.class.getClassLoader());
        attrGroupId = (Long) in.readValue(Long.class.getClassLoader());
        attributeValue = in.readString();
        attTypeName = in.readString();
        waresStockId = (Long) in.readValue(Long.class.getClassLoader());
        shopWaresId = (Long) in.readValue(Long.class.getClassLoader());
        limitPurchaseNum = (Integer) in.readValue(Integer.class.getClassLoader());
        waresNum = (Integer) in.readValue(Integer.class.getClassLoader());
        sellNum = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
