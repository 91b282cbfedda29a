/*
 * Groups a ware's set details under a named set type with a remark, linked to the ware by
 * shopWaresId and holding its WaresSetDetail lines in details. The details list is stored and
 * returned by reference, so it is null until set, and edits made through the getter change this
 * object's list.
 */
package com.valnovo.fujinfamily.bean;

import java.util.List;

public class WaresSetType extends BaseProperties {
    private Long waresSetTypeId;

    private String setTypeName;

    private String setRemark;

    private List<WaresSetDetail> details;

    private Long shopWaresId;

    public List<WaresSetDetail> getDetails() {
        return details;
    }

    public void setDetails(List<WaresSetDetail> details) {
        this.details = details;
    }

    public String getSetRemark() {
        return setRemark;
    }

    public void setSetRemark(String setRemark) {
        this.setRemark = setRemark;
    }

    public String getSetTypeName() {
        return setTypeName;
    }

    public void setSetTypeName(String setTypeName) {
        this.setTypeName = setTypeName;
    }

    public Long getShopWaresId() {
        return shopWaresId;
    }

    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }

    public Long getWaresSetTypeId() {
        return waresSetTypeId;
    }

    public void setWaresSetTypeId(Long waresSetTypeId) {
        this.waresSetTypeId = waresSetTypeId;
    }
}
