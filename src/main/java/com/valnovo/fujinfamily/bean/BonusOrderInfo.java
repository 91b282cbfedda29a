package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean BonusOrderInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BonusOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date payDate;
    private BonusGoodsInfo bonusGoodsInfo;
    private Integer quantity;
    private String userNo;
    private String portraitPath;
    private Long bonusGoodsId;

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public BonusGoodsInfo getBonusGoodsInfo() {
        return bonusGoodsInfo;
    }

    public void setBonusGoodsInfo(BonusGoodsInfo bonusGoodsInfo) {
        this.bonusGoodsInfo = bonusGoodsInfo;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public Long getBonusGoodsId() {
        return bonusGoodsId;
    }

    public void setBonusGoodsId(Long bonusGoodsId) {
        this.bonusGoodsId = bonusGoodsId;
    }

}
