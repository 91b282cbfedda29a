package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * GrouponSort: one sort order of the group-buy list (its code, its name
 * and whether it is the selected one).
 */
public class GrouponSort implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean selected;
    private String sortName;
    private String sortNo;

    public GrouponSort() {
    }

    public GrouponSort(String sortNo, String sortName) {
        this.sortNo = sortNo;
        this.sortName = sortName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

}
