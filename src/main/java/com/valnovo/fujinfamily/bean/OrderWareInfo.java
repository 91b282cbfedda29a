package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean OrderWareInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class OrderWareInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private ShopWares wares;
    private Integer quantity;
    private Long attrGroupId;
    private Long shopWaresId;
    private String payInfact;
    private Long orderWaresInfoId;

    public ShopWares getWares() {
        return wares;
    }

    public void setWares(ShopWares wares) {
        this.wares = wares;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getAttrGroupId() {
        return attrGroupId;
    }

    public void setAttrGroupId(Long attrGroupId) {
        this.attrGroupId = attrGroupId;
    }

    public Long getShopWaresId() {
        return shopWaresId;
    }

    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }

    public String getPayInfact() {
        return payInfact;
    }

    public void setPayInfact(String payInfact) {
        this.payInfact = payInfact;
    }

    public Long getOrderWaresInfoId() {
        return orderWaresInfoId;
    }

    public void setOrderWaresInfoId(Long orderWaresInfoId) {
        this.orderWaresInfoId = orderWaresInfoId;
    }

}
