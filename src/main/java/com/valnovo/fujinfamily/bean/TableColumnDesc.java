package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bean TableColumnDesc: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class TableColumnDesc implements Serializable {
    private static final long serialVersionUID = 1L;
    private String valueDesc;
    private boolean select;
    private String columnValue;
    private List<String> affixGroupNoList;
    private String colDesc;
    private String columnName;

    public String getValueDesc() {
        return valueDesc;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    public List<String> getAffixGroupNoList() {
        return affixGroupNoList;
    }

    public void setAffixGroupNoList(List<String> affixGroupNoList) {
        this.affixGroupNoList = affixGroupNoList;
    }

    public String getColDesc() {
        return colDesc;
    }

    public void setColDesc(String colDesc) {
        this.colDesc = colDesc;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /** Adds one affix group number to affixGroupNoList, creating the list when needed. */
    public void addAffixGroupNo(String affixGroupNo) {
        if (affixGroupNoList == null) {
            affixGroupNoList = new ArrayList<String>();
        }
        affixGroupNoList.add(affixGroupNo);
    }

}
