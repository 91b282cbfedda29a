/*
 * Describes one attribute type of a ware together with the list of values it can take and a
 * selection flag. It is plain state with getters and setters, and the values list is stored and
 * returned as the same reference, so changes made through getWaresAttributeValues are seen by this
 * object.
 */
package com.valnovo.fujinfamily.bean;

import java.util.List;

public class WaresAttribute extends BaseProperties {
    private Long waresAttributeId;

    private String attTypeName;

    private Long shopWaresId;

    /**
     * Null until setWaresAttributeValues is called.
     */
    private List<WaresAttributeValue> waresAttributeValues;

    // 表明是否已经被选择
    private boolean  isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAttTypeName() {
        return attTypeName;
    }

    public void setAttTypeName(String attTypeName) {
        this.attTypeName = attTypeName;
    }

    public Long getShopWaresId() {
        return shopWaresId;
    }

    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }

    public Long getWaresAttributeId() {
        return waresAttributeId;
    }

    public void setWaresAttributeId(Long waresAttributeId) {
        this.waresAttributeId = waresAttributeId;
    }

    public List<WaresAttributeValue> getWaresAttributeValues() {
        return waresAttributeValues;
    }

    public void setWaresAttributeValues(List<WaresAttributeValue> waresAttributeValues) {
        this.waresAttributeValues = waresAttributeValues;
    }
}
