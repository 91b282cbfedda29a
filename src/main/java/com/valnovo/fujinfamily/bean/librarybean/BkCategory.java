package com.valnovo.fujinfamily.bean.librarybean;

import java.io.Serializable;
import java.util.List;

/**
 * BkCategory: a library book category with its parent category and
 * sub-categories, named as in the server's JSON; the lists also build "all" entries from it.
 */
public class BkCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String categoryNoUpName;
    private List<BkCategory> secondCategory;
    private boolean selected;
    private String categoryNo;
    private String categoryName;
    private String categoryNoUp;

    public BkCategory() {
    }

    public BkCategory(String categoryNo, String categoryName, String categoryNoUp, String categoryNoUpName) {
        this.categoryNo = categoryNo;
        this.categoryName = categoryName;
        this.categoryNoUp = categoryNoUp;
        this.categoryNoUpName = categoryNoUpName;
    }

    public String getCategoryNoUpName() {
        return categoryNoUpName;
    }

    public void setCategoryNoUpName(String categoryNoUpName) {
        this.categoryNoUpName = categoryNoUpName;
    }

    public List<BkCategory> getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(List<BkCategory> secondCategory) {
        this.secondCategory = secondCategory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryNoUp() {
        return categoryNoUp;
    }

    public void setCategoryNoUp(String categoryNoUp) {
        this.categoryNoUp = categoryNoUp;
    }

}
