/*
 * One attribute type of a group goods item, with its name, its list of values, and the
 * groupGoodsId that links it back to the item.
 */
package com.valnovo.fujinfamily.bean;

import java.util.List;

public class GroupAttribute extends BaseProperties {
    private String attTypeName;
    private Long groupAttributeId;
    /**
     * The list is stored and returned as given with no copy, so editing the returned list edits
     * this object; it stays null until set.
     */
    private List<GroupAttributeValue> groupAttributeValue;
    private Long groupGoodsId;

    public String getAttTypeName() {
        return attTypeName;
    }
    public Long getGroupAttributeId() {
        return groupAttributeId;
    }
    public List<GroupAttributeValue> getGroupAttributeValue() {
        return groupAttributeValue;
    }
    public Long getGroupGoodsId() {
        return groupGoodsId;
    }
    public void setAttTypeName(String attTypeName) {
        this.attTypeName = attTypeName;
    }
    public void setGroupAttributeId(Long groupAttributeId) {
        this.groupAttributeId = groupAttributeId;
    }
    public void setGroupAttributeValue(
            List<GroupAttributeValue> groupAttributeValue) {
        this.groupAttributeValue = groupAttributeValue;
    }
    public void setGroupGoodsId(Long groupGoodsId) {
        this.groupGoodsId = groupGoodsId;
    }
    
}
