package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean PromoterShop: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PromoterShop implements Serializable {
    private static final long serialVersionUID = 1L;
    private String servicePhoneNo;
    private String shopName;
    private Long promoterShopId;
    private String isPhoneNoVisible;
    private String logoPath;
    private String alipayAccount;

    public String getServicePhoneNo() {
        return servicePhoneNo;
    }

    public void setServicePhoneNo(String servicePhoneNo) {
        this.servicePhoneNo = servicePhoneNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Long getPromoterShopId() {
        return promoterShopId;
    }

    public void setPromoterShopId(Long promoterShopId) {
        this.promoterShopId = promoterShopId;
    }

    public String getIsPhoneNoVisible() {
        return isPhoneNoVisible;
    }

    public void setIsPhoneNoVisible(String isPhoneNoVisible) {
        this.isPhoneNoVisible = isPhoneNoVisible;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

}
