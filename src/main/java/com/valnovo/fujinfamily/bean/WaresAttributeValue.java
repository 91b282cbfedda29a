/*
 * Holds one value of a ware attribute, linked back to its attribute by waresAttributeId, with two
 * independent flags, isEnabled and isSelect. Only getters and setters touch the flags, so nothing
 * here keeps them consistent; for example, a value can be selected while not enabled.
 */
package com.valnovo.fujinfamily.bean;

public class WaresAttributeValue extends BaseProperties {
    private Long waresAttributeValueId;

    private Long waresAttributeId;

    private String attTypeName;

    private String attributeValue;

    /**
     * Starts false, so a new value is disabled until setEnabled(true) is called; isSelect likewise
     * defaults to false.
     */
    private boolean isEnabled = false;

    // 表明是否已经被选择
    private boolean isSelect;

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

    public Long getWaresAttributeId() {
        return waresAttributeId;
    }

    public void setWaresAttributeId(Long waresAttributeId) {
        this.waresAttributeId = waresAttributeId;
    }

    public Long getWaresAttributeValueId() {
        return waresAttributeValueId;
    }

    public void setWaresAttributeValueId(Long waresAttributeValueId) {
        this.waresAttributeValueId = waresAttributeValueId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
