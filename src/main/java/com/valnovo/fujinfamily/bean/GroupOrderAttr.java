/*
 * Links one attribute value to an order: the order number, the group goods item and attribute it
 * refers to, the attribute type name and the value, with plain get/set pairs and no checks.
 */
package com.valnovo.fujinfamily.bean;

public class GroupOrderAttr extends BaseProperties {
    private String attTypeName;
    private String attributeValue;
    /**
     * All ids here are boxed Longs, so unset ones stay null; nothing here checks that
     * groupAttributeId belongs to groupGoodsId.
     */
    private Long groupAttributeId;
    private Long groupGoodsId;
    private Long groupOrderAttrId;
    private String orderNo;
    public String getAttTypeName() {
        return attTypeName;
    }
    public String getAttributeValue() {
        return attributeValue;
    }
    public Long getGroupAttributeId() {
        return groupAttributeId;
    }
    public Long getGroupGoodsId() {
        return groupGoodsId;
    }

    public Long getGroupOrderAttrId() {
        return groupOrderAttrId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setAttTypeName(String attTypeName) {
        this.attTypeName = attTypeName;
    }

    /**
     * Stored as given; it is not matched against the values listed in any GroupAttribute.
     */
    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setGroupAttributeId(Long groupAttributeId) {
        this.groupAttributeId = groupAttributeId;
    }

    public void setGroupGoodsId(Long groupGoodsId) {
        this.groupGoodsId = groupGoodsId;
    }

    public void setGroupOrderAttrId(Long groupOrderAttrId) {
        this.groupOrderAttrId = groupOrderAttrId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
}
