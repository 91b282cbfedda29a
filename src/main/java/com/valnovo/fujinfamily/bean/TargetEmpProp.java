package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean TargetEmpProp: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class TargetEmpProp implements Serializable {
    private static final long serialVersionUID = 1L;
    private String propName;
    private List<EmpProperity> empProperities;
    private List<AnsEmpInfo> ansEmpInfos;
    private String fieldTyp;
    private Long targetEmpPropId;

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public List<EmpProperity> getEmpProperities() {
        return empProperities;
    }

    public void setEmpProperities(List<EmpProperity> empProperities) {
        this.empProperities = empProperities;
    }

    public List<AnsEmpInfo> getAnsEmpInfos() {
        return ansEmpInfos;
    }

    public void setAnsEmpInfos(List<AnsEmpInfo> ansEmpInfos) {
        this.ansEmpInfos = ansEmpInfos;
    }

    public String getFieldTyp() {
        return fieldTyp;
    }

    public void setFieldTyp(String fieldTyp) {
        this.fieldTyp = fieldTyp;
    }

    public Long getTargetEmpPropId() {
        return targetEmpPropId;
    }

    public void setTargetEmpPropId(Long targetEmpPropId) {
        this.targetEmpPropId = targetEmpPropId;
    }

}
