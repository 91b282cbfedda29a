package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean EducationScore: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class EducationScore implements Serializable {
    private static final long serialVersionUID = 1L;
    private String classStatus;
    private Float classSj;
    private Float groupSj;
    private Float iexyZrl;
    private Float tgiSrl;
    private Float xlZrl;
    private Float jsSj;
    private Float zzSrl;
    private String tgiStatus;
    private Float zzZrl;
    private Float xlSj;
    private Float totalSj;
    private String groupStatus;
    private String deptStatus;
    private String dabiao;
    private Float jsZrl;
    private Float jsSrl;
    private Float deptSj;
    private List<SpecializedScore> specialScores;
    private String iexyStatus;
    private String zcgStatus;
    private String xlStatus;
    private Float zcgZrl;
    private Float ysxss;
    private String zzStatus;
    private Float zcgSj;
    private Float zzSj;
    private Float tgiSj;
    private Float xlSrl;
    private Float iexySrl;
    private String totalStatus;
    private Float iexySj;
    private Float tgiZrl;
    private Float zcgSrl;
    private Float totalSrl;
    private String jsStatus;

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public Float getClassSj() {
        return classSj;
    }

    public void setClassSj(Float classSj) {
        this.classSj = classSj;
    }

    public Float getGroupSj() {
        return groupSj;
    }

    public void setGroupSj(Float groupSj) {
        this.groupSj = groupSj;
    }

    public Float getIexyZrl() {
        return iexyZrl;
    }

    public void setIexyZrl(Float iexyZrl) {
        this.iexyZrl = iexyZrl;
    }

    public Float getTgiSrl() {
        return tgiSrl;
    }

    public void setTgiSrl(Float tgiSrl) {
        this.tgiSrl = tgiSrl;
    }

    public Float getXlZrl() {
        return xlZrl;
    }

    public void setXlZrl(Float xlZrl) {
        this.xlZrl = xlZrl;
    }

    public Float getJsSj() {
        return jsSj;
    }

    public void setJsSj(Float jsSj) {
        this.jsSj = jsSj;
    }

    public Float getZzSrl() {
        return zzSrl;
    }

    public void setZzSrl(Float zzSrl) {
        this.zzSrl = zzSrl;
    }

    public String getTgiStatus() {
        return tgiStatus;
    }

    public void setTgiStatus(String tgiStatus) {
        this.tgiStatus = tgiStatus;
    }

    public Float getZzZrl() {
        return zzZrl;
    }

    public void setZzZrl(Float zzZrl) {
        this.zzZrl = zzZrl;
    }

    public Float getXlSj() {
        return xlSj;
    }

    public void setXlSj(Float xlSj) {
        this.xlSj = xlSj;
    }

    public Float getTotalSj() {
        return totalSj;
    }

    public void setTotalSj(Float totalSj) {
        this.totalSj = totalSj;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getDeptStatus() {
        return deptStatus;
    }

    public void setDeptStatus(String deptStatus) {
        this.deptStatus = deptStatus;
    }

    public String getDabiao() {
        return dabiao;
    }

    public void setDabiao(String dabiao) {
        this.dabiao = dabiao;
    }

    public Float getJsZrl() {
        return jsZrl;
    }

    public void setJsZrl(Float jsZrl) {
        this.jsZrl = jsZrl;
    }

    public Float getJsSrl() {
        return jsSrl;
    }

    public void setJsSrl(Float jsSrl) {
        this.jsSrl = jsSrl;
    }

    public Float getDeptSj() {
        return deptSj;
    }

    public void setDeptSj(Float deptSj) {
        this.deptSj = deptSj;
    }

    public List<SpecializedScore> getSpecialScores() {
        return specialScores;
    }

    public void setSpecialScores(List<SpecializedScore> specialScores) {
        this.specialScores = specialScores;
    }

    public String getIexyStatus() {
        return iexyStatus;
    }

    public void setIexyStatus(String iexyStatus) {
        this.iexyStatus = iexyStatus;
    }

    public String getZcgStatus() {
        return zcgStatus;
    }

    public void setZcgStatus(String zcgStatus) {
        this.zcgStatus = zcgStatus;
    }

    public String getXlStatus() {
        return xlStatus;
    }

    public void setXlStatus(String xlStatus) {
        this.xlStatus = xlStatus;
    }

    public Float getZcgZrl() {
        return zcgZrl;
    }

    public void setZcgZrl(Float zcgZrl) {
        this.zcgZrl = zcgZrl;
    }

    public Float getYsxss() {
        return ysxss;
    }

    public void setYsxss(Float ysxss) {
        this.ysxss = ysxss;
    }

    public String getZzStatus() {
        return zzStatus;
    }

    public void setZzStatus(String zzStatus) {
        this.zzStatus = zzStatus;
    }

    public Float getZcgSj() {
        return zcgSj;
    }

    public void setZcgSj(Float zcgSj) {
        this.zcgSj = zcgSj;
    }

    public Float getZzSj() {
        return zzSj;
    }

    public void setZzSj(Float zzSj) {
        this.zzSj = zzSj;
    }

    public Float getTgiSj() {
        return tgiSj;
    }

    public void setTgiSj(Float tgiSj) {
        this.tgiSj = tgiSj;
    }

    public Float getXlSrl() {
        return xlSrl;
    }

    public void setXlSrl(Float xlSrl) {
        this.xlSrl = xlSrl;
    }

    public Float getIexySrl() {
        return iexySrl;
    }

    public void setIexySrl(Float iexySrl) {
        this.iexySrl = iexySrl;
    }

    public String getTotalStatus() {
        return totalStatus;
    }

    public void setTotalStatus(String totalStatus) {
        this.totalStatus = totalStatus;
    }

    public Float getIexySj() {
        return iexySj;
    }

    public void setIexySj(Float iexySj) {
        this.iexySj = iexySj;
    }

    public Float getTgiZrl() {
        return tgiZrl;
    }

    public void setTgiZrl(Float tgiZrl) {
        this.tgiZrl = tgiZrl;
    }

    public Float getZcgSrl() {
        return zcgSrl;
    }

    public void setZcgSrl(Float zcgSrl) {
        this.zcgSrl = zcgSrl;
    }

    public Float getTotalSrl() {
        return totalSrl;
    }

    public void setTotalSrl(Float totalSrl) {
        this.totalSrl = totalSrl;
    }

    public String getJsStatus() {
        return jsStatus;
    }

    public void setJsStatus(String jsStatus) {
        this.jsStatus = jsStatus;
    }

}
