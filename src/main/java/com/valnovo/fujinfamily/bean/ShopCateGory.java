/*
 * Holds one shop category entry: its own id, a category code and name, an order number and the id
 * of the shop it belongs to. Each value is read and written through plain accessors with no
 * checks.
 */
package com.valnovo.fujinfamily.bean;

/**
 * 商店分类数据
 */
public class ShopCateGory extends BaseProperties {

    private Long shopCategoryId;
    private String categoryNo;
    private String categoryName;
    /**
     * Primitive int, so it reads 0 when never set, while the two Long ids read null.
     */
    private int itemNo;
    private Long shopInfoId;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public int getItemNo() {
        return itemNo;
    }

    public Long getShopCategoryId() {
        return shopCategoryId;
    }

    public Long getShopInfoId() {
        return shopInfoId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public void setShopCategoryId(Long shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    public void setShopInfoId(Long shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

}
