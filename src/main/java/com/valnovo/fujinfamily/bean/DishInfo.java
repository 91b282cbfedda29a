package com.valnovo.fujinfamily.bean;

/**
 * Bean DishInfo: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class DishInfo extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Long dishInfoId;
    private Long weight;
    private String dishType;
    private String material;
    private String price;
    private String dishName;
    private Long restaInfoId;
    private String imgUrl;
    private Long userPraiseId;
    private boolean zan;
    private Integer priseCount;
    private String restaName;

    public Long getDishInfoId() {
        return dishInfoId;
    }

    public void setDishInfoId(Long dishInfoId) {
        this.dishInfoId = dishInfoId;
    }

    public Long getWeight() {
        return weight;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public Long getRestaInfoId() {
        return restaInfoId;
    }

    public void setRestaInfoId(Long restaInfoId) {
        this.restaInfoId = restaInfoId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Long getUserPraiseId() {
        return userPraiseId;
    }

    public void setUserPraiseId(Long userPraiseId) {
        this.userPraiseId = userPraiseId;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public Integer getPriseCount() {
        return priseCount;
    }

    public void setPriseCount(Integer priseCount) {
        this.priseCount = priseCount;
    }

    public String getRestaName() {
        return restaName;
    }

    public void setRestaName(String restaName) {
        this.restaName = restaName;
    }

}
