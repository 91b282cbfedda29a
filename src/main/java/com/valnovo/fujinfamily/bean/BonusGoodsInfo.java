package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;

/**
 * Bean BonusGoodsInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BonusGoodsInfo extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Integer haveSell;
    private Long bonusGoodsNo;
    private List<ImgInfo> imgInfo;
    private Integer totalNeedSell;
    private Date runTime;
    private Long bonusGoodsId;
    private String bonusGoodsName;
    private BonusOrderInfo bonusOrderInfo;

    public Integer getHaveSell() {
        return haveSell;
    }

    public void setHaveSell(Integer haveSell) {
        this.haveSell = haveSell;
    }

    public Long getBonusGoodsNo() {
        return bonusGoodsNo;
    }

    public void setBonusGoodsNo(Long bonusGoodsNo) {
        this.bonusGoodsNo = bonusGoodsNo;
    }

    public List<ImgInfo> getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(List<ImgInfo> imgInfo) {
        this.imgInfo = imgInfo;
    }

    public Integer getTotalNeedSell() {
        return totalNeedSell;
    }

    public void setTotalNeedSell(Integer totalNeedSell) {
        this.totalNeedSell = totalNeedSell;
    }

    public Date getRunTime() {
        return runTime;
    }

    public void setRunTime(Date runTime) {
        this.runTime = runTime;
    }

    public Long getBonusGoodsId() {
        return bonusGoodsId;
    }

    public void setBonusGoodsId(Long bonusGoodsId) {
        this.bonusGoodsId = bonusGoodsId;
    }

    public String getBonusGoodsName() {
        return bonusGoodsName;
    }

    public void setBonusGoodsName(String bonusGoodsName) {
        this.bonusGoodsName = bonusGoodsName;
    }

    public BonusOrderInfo getBonusOrderInfo() {
        return bonusOrderInfo;
    }

    public void setBonusOrderInfo(BonusOrderInfo bonusOrderInfo) {
        this.bonusOrderInfo = bonusOrderInfo;
    }

}
