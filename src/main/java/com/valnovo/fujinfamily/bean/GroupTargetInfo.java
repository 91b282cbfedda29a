/*
 * One target of a group goods item: a target person value and a target price, with its own id and
 * the groupGoodsId that links it to the item.
 */
package com.valnovo.fujinfamily.bean;

public class GroupTargetInfo extends BaseProperties {
    private Long ffGroupTargetId;
    private Long groupGoodsId;
    /**
     * Stored as text here, while GroupGoods keeps an int field of the same name, so moving a value
     * between them needs a parse or a format.
     */
    private String targetPerson;
    /**
     * A primitive float, so it reads 0 when never set rather than null.
     */
    private float targetPrice;
    
    public Long getFfGroupTargetId() {
        return ffGroupTargetId;
    }
    public Long getGroupGoodsId() {
        return groupGoodsId;
    }
    public String getTargetPerson() {
        return targetPerson;
    }
    public float getTargetPrice() {
        return targetPrice;
    }
    public void setFfGroupTargetId(Long ffGroupTargetId) {
        this.ffGroupTargetId = ffGroupTargetId;
    }
    public void setGroupGoodsId(Long groupGoodsId) {
        this.groupGoodsId = groupGoodsId;
    }
    public void setTargetPerson(String targetPerson) {
        this.targetPerson = targetPerson;
    }
    public void setTargetPrice(float targetPrice) {
        this.targetPrice = targetPrice;
    }
    
}
