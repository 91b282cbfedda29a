/*
 * Describes one line of a set type: a named item with a unit, quantity and price, tied to its
 * WaresSetType by waresSetTypeId. It is plain state with getters and setters.
 */
package com.valnovo.fujinfamily.bean;

public class WaresSetDetail extends BaseProperties{
    private Long waresSetDetailId;

    private Long waresSetTypeId;

    private String setDetailsName;

    private String unit;

    /**
     * Quantity and price are a primitive int and float, so unset values read as 0 and 0.0 rather
     * than null, and a float price holds a binary approximation, so a value such as 0.1 is not
     * stored exactly.
     */
    private int quantity;

    private float waresPrice;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSetDetailsName() {
        return setDetailsName;
    }

    public void setSetDetailsName(String setDetailsName) {
        this.setDetailsName = setDetailsName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getWaresPrice() {
        return waresPrice;
    }

    public void setWaresPrice(float waresPrice) {
        this.waresPrice = waresPrice;
    }

    public Long getWaresSetDetailId() {
        return waresSetDetailId;
    }

    public void setWaresSetDetailId(Long waresSetDetailId) {
        this.waresSetDetailId = waresSetDetailId;
    }

    public Long getWaresSetTypeId() {
        return waresSetTypeId;
    }

    public void setWaresSetTypeId(Long waresSetTypeId) {
        this.waresSetTypeId = waresSetTypeId;
    }
}
