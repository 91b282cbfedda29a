package com.valnovo.fujinfamily.bean;

/**
 * Bean UserCoupon: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserCoupon extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private long shopCouponId;
    private String isUsed;
    private String userNo;

    public long getShopCouponId() {
        return shopCouponId;
    }

    public void setShopCouponId(long shopCouponId) {
        this.shopCouponId = shopCouponId;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

}
