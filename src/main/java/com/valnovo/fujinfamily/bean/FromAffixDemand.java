/*
 * Describes one form's attachment requirement: the form's number and name, a description and its
 * type, whether attachments are required and how many may be attached. It holds these as plain
 * get/set pairs with no checks.
 */
package com.valnovo.fujinfamily.bean;

public class FromAffixDemand extends BaseProperties {
    private String affixDemand;     // 附件需求描述
    private String describeType;
    /**
     * Boxed Long, so an unset id stays null rather than 0.
     */
    private Long formAffixDemandId; // 表单附件需求ID
    private String formName;    // 表单名称
    private String formNo;      // 表单编号
    /**
     * A text flag, not a boolean; nothing here checks which values it holds.
     */
    private String isNecessary; // 是否必须
    /**
     * Boxed Long with no limit check here; null means no value was given, and unboxing it into a
     * long throws NullPointerException.
     */
    private Long maxAffixAmount;    // 最大附件数量
    
    public String getAffixDemand() {
        return affixDemand;
    }
    public String getDescribeType() {
        return describeType;
    }
    public Long getFormAffixDemandId() {
        return formAffixDemandId;
    }
    public String getFormName() {
        return formName;
    }
    public String getFormNo() {
        return formNo;
    }
    public String getIsNecessary() {
        return isNecessary;
    }
    public Long getMaxAffixAmount() {
        return maxAffixAmount;
    }
    public void setAffixDemand(String affixDemand) {
        this.affixDemand = affixDemand;
    }
    public void setDescribeType(String describeType) {
        this.describeType = describeType;
    }
    public void setFormAffixDemandId(Long formAffixDemandId) {
        this.formAffixDemandId = formAffixDemandId;
    }
    public void setFormName(String formName) {
        this.formName = formName;
    }
    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }
    public void setIsNecessary(String isNecessary) {
        this.isNecessary = isNecessary;
    }
    public void setMaxAffixAmount(Long maxAffixAmount) {
        this.maxAffixAmount = maxAffixAmount;
    }
    
}
