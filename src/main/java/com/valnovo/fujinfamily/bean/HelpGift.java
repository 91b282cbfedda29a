/*
 * Describes one help gift offered by a shop: its type and state, the shop's id and name, and the
 * ware, held both as an id with name and price and as an embedded ShopWares object. All members
 * are plain get/set pairs.
 */
package com.valnovo.fujinfamily.bean;

public class HelpGift extends BaseProperties {
    private Long helpGiftId;
    private String helpType;
    private Long shopInfoId;
    private String shopName;
    /**
     * Nothing here ties shopWare to shopWaresId, waresName or waresPrefPrice, so setting one
     * leaves the others unchanged.
     */
    private ShopWares shopWare;
    private Long shopWaresId;
    /**
     * Text state; no values are checked or mapped here.
     */
    private String state;
    private String waresName;
    /**
     * A boxed Long, so it holds whole numbers only and may be null; unboxing null into a long
     * throws NullPointerException.
     */
    private Long waresPrefPrice;
    public Long getHelpGiftId() {
        return helpGiftId;
    }
    public String getHelpType() {
        return helpType;
    }
    public Long getShopInfoId() {
        return shopInfoId;
    }
    public String getShopName() {
        return shopName;
    }
    public ShopWares getShopWare() {
        return shopWare;
    }
    public Long getShopWaresId() {
        return shopWaresId;
    }
    public String getState() {
        return state;
    }
    public String getWaresName() {
        return waresName;
    }
    public Long getWaresPrefPrice() {
        return waresPrefPrice;
    }
    public void setHelpGiftId(Long helpGiftId) {
        this.helpGiftId = helpGiftId;
    }
    public void setHelpType(String helpType) {
        this.helpType = helpType;
    }
    public void setShopInfoId(Long shopInfoId) {
        this.shopInfoId = shopInfoId;
    }
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public void setShopWare(ShopWares shopWare) {
        this.shopWare = shopWare;
    }
    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }
    public void setState(String state) {
        this.state = state;
    }
    public void setWaresName(String waresName) {
        this.waresName = waresName;
    }
    public void setWaresPrefPrice(Long waresPrefPrice) {
        this.waresPrefPrice = waresPrefPrice;
    }

}
