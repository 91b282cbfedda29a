package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean ShopDeliveryRegion: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ShopDeliveryRegion implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long deliveryMoney;
    private Long freeOrderPrice;

    public Long getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(Long deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public Long getFreeOrderPrice() {
        return freeOrderPrice;
    }

    public void setFreeOrderPrice(Long freeOrderPrice) {
        this.freeOrderPrice = freeOrderPrice;
    }

}
