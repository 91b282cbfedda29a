/*
 * Holds one answered value, stored as a string, tied to an answer head id and a target property
 * id, plus whatever BaseProperties declares.
 */
package com.valnovo.fujinfamily.bean;

public class AnsEmpInfo extends BaseProperties {
    private Long ansEmpInfoId;
    private Long paperAnsHeadId;
    /**
     * The value is kept as a String whatever type the property has, so readers must convert it
     * themselves.
     */
    private String propVal;
    private Long targetEmpPropId;

    public Long getAnsEmpInfoId() {
        return this.ansEmpInfoId;
    }

    public Long getPaperAnsHeadId() {
        return this.paperAnsHeadId;
    }

    public String getPropVal() {
        return this.propVal;
    }

    public Long getTargetEmpPropId() {
        return this.targetEmpPropId;
    }

    public void setAnsEmpInfoId(Long ansEmpInfoId) {
        this.ansEmpInfoId = ansEmpInfoId;
    }

    public void setPaperAnsHeadId(Long paperAnsHeadId) {
        this.paperAnsHeadId = paperAnsHeadId;
    }

    public void setPropVal(String propVal) {
        this.propVal = propVal;
    }

    public void setTargetEmpPropId(Long targetEmpPropId) {
        this.targetEmpPropId = targetEmpPropId;
    }
}
