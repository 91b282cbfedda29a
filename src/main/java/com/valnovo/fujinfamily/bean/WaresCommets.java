package com.valnovo.fujinfamily.bean;

import java.util.List;

/**
 * Bean WaresCommets: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class WaresCommets extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String waresImg;
    private List<ImgInfo> imgInfos;
    private WaresCommets followCommet;
    private String imgGroupNo;
    private Long shopWaresId;
    private Long orderWaresInfoId;
    private String commentContent;
    private String sourceType;
    private Long sourceId;
    private String waresName;
    private String portraitPath;
    private List<ImgInfo> imgInfoCommets;
    private String orderNo;
    private ShopWares wares;
    private float fiveStarGrade;
    private int commetTimes;
    private String reply;
    private String userNo;

    public String getWaresImg() {
        return waresImg;
    }

    public void setWaresImg(String waresImg) {
        this.waresImg = waresImg;
    }

    public List<ImgInfo> getImgInfos() {
        return imgInfos;
    }

    public void setImgInfos(List<ImgInfo> imgInfos) {
        this.imgInfos = imgInfos;
    }

    public WaresCommets getFollowCommet() {
        return followCommet;
    }

    public void setFollowCommet(WaresCommets followCommet) {
        this.followCommet = followCommet;
    }

    public String getImgGroupNo() {
        return imgGroupNo;
    }

    public void setImgGroupNo(String imgGroupNo) {
        this.imgGroupNo = imgGroupNo;
    }

    public Long getShopWaresId() {
        return shopWaresId;
    }

    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }

    public Long getOrderWaresInfoId() {
        return orderWaresInfoId;
    }

    public void setOrderWaresInfoId(Long orderWaresInfoId) {
        this.orderWaresInfoId = orderWaresInfoId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getWaresName() {
        return waresName;
    }

    public void setWaresName(String waresName) {
        this.waresName = waresName;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public List<ImgInfo> getImgInfoCommets() {
        return imgInfoCommets;
    }

    public void setImgInfoCommets(List<ImgInfo> imgInfoCommets) {
        this.imgInfoCommets = imgInfoCommets;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public ShopWares getWares() {
        return wares;
    }

    public void setWares(ShopWares wares) {
        this.wares = wares;
    }

    public float getFiveStarGrade() {
        return fiveStarGrade;
    }

    public void setFiveStarGrade(float fiveStarGrade) {
        this.fiveStarGrade = fiveStarGrade;
    }

    public int getCommetTimes() {
        return commetTimes;
    }

    public void setCommetTimes(int commetTimes) {
        this.commetTimes = commetTimes;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

}
