package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean Hall: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Hall implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imgUrl;
    private Integer waresNum;
    private String hallName;
    private Float couponTotal;
    private Long hallId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getWaresNum() {
        return waresNum;
    }

    public void setWaresNum(Integer waresNum) {
        this.waresNum = waresNum;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public Float getCouponTotal() {
        return couponTotal;
    }

    public void setCouponTotal(Float couponTotal) {
        this.couponTotal = couponTotal;
    }

    public Long getHallId() {
        return hallId;
    }

    public void setHallId(Long hallId) {
        this.hallId = hallId;
    }

}
