/*
 * Records one attribute value chosen for an order, keyed by orderNo, with the attribute type name
 * and the value text copied in. It has plain getters and setters only.
 */
package com.valnovo.fujinfamily.bean;

public class WaresOrderAttr extends BaseProperties{
    private Long waresOrderAttrId;

    /**
     * Primitive long, unlike the other ids, so it reads 0 rather than null when unset, and passing
     * a null Long to the setter throws a NullPointerException during unboxing.
     */
    private long waresAttributeValueId;

    private String orderNo;

    private String attributeValue;

    private String attTypeName;

    public String getAttTypeName() {
        return attTypeName;
    }

    public void setAttTypeName(String attTypeName) {
        this.attTypeName = attTypeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getWaresAttributeValueId() {
        return waresAttributeValueId;
    }

    public void setWaresAttributeValueId(long waresAttributeValueId) {
        this.waresAttributeValueId = waresAttributeValueId;
    }

    public Long getWaresOrderAttrId() {
        return waresOrderAttrId;
    }

    public void setWaresOrderAttrId(Long waresOrderAttrId) {
        this.waresOrderAttrId = waresOrderAttrId;
    }
}
