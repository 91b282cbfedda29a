package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean ShopDeliveryDay: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ShopDeliveryDay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String deliveryDayDesc;
    private boolean select;
    private List<DeliveryTime> deliveryTimeList;

    public String getDeliveryDayDesc() {
        return deliveryDayDesc;
    }

    public void setDeliveryDayDesc(String deliveryDayDesc) {
        this.deliveryDayDesc = deliveryDayDesc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<DeliveryTime> getDeliveryTimeList() {
        return deliveryTimeList;
    }

    public void setDeliveryTimeList(List<DeliveryTime> deliveryTimeList) {
        this.deliveryTimeList = deliveryTimeList;
    }

}
