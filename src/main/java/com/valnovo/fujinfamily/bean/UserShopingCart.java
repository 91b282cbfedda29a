/*
 * Holds one shopping-cart row for a user: the ware id, the chosen attribute group and a quantity,
 * plus slots for the related ShopInfo, ShopWares and WaresStock objects. Every member is a plain
 * field with a getter and setter, so nothing ties the id fields to the nested objects; a caller
 * that sets shopWaresId and shopWares separately has to keep them matching itself.
 */
package com.valnovo.fujinfamily.bean;

public class UserShopingCart extends BaseProperties {
    private Long userShopingCartId;

    private String userNo;

    private Long shopWaresId;

    private ShopInfo shopInfo;

    private ShopWares shopWares;

    private Long attrGroupId;

    /**
     * Boxed Long, so it is null until set, and a caller that unboxes it must handle that case.
     */
    private Long quantity;

    private WaresStock waresStock;

    public WaresStock getWaresStock() {
        return waresStock;
    }

    public void setWaresStock(WaresStock waresStock) {
        this.waresStock = waresStock;
    }

    public Long getAttrGroupId() {
        return attrGroupId;
    }

    public void setAttrGroupId(Long attrGroupId) {
        this.attrGroupId = attrGroupId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public Long getShopWaresId() {
        return shopWaresId;
    }

    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }

    public ShopWares getShopWares() {
        return shopWares;
    }

    public void setShopWares(ShopWares shopWares) {
        this.shopWares = shopWares;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }


    public Long getUserShopingCartId() {
        return userShopingCartId;
    }

    public void setUserShopingCartId(Long userShopingCartId) {
        this.userShopingCartId = userShopingCartId;
    }
}
