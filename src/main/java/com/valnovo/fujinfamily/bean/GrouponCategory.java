package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean GrouponCategory: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class GrouponCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String categoryNo;
    private String categroyNoUp;
    private List<GrouponCategory> cateGoryList;
    private List<GrouponCategory> childs;
    private boolean selected;
    private String categoryName;

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategroyNoUp() {
        return categroyNoUp;
    }

    public void setCategroyNoUp(String categroyNoUp) {
        this.categroyNoUp = categroyNoUp;
    }

    public List<GrouponCategory> getCateGoryList() {
        return cateGoryList;
    }

    public void setCateGoryList(List<GrouponCategory> cateGoryList) {
        this.cateGoryList = cateGoryList;
    }

    public List<GrouponCategory> getChilds() {
        return childs;
    }

    public void setChilds(List<GrouponCategory> childs) {
        this.childs = childs;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
