/*
 * Carries one shop's listing data: its id and name, a province, city, county and detail address,
 * two phone numbers, a grade, an image group and image list, tags, a category code, a flag, a
 * remark, a selection flag and a list of Tuan items. Every accessor reads or writes a single field
 * with no checks and no copying. Lists are therefore shared with whoever set them.
 */
package com.valnovo.fujinfamily.bean;

import java.util.List;

/**
 * 商店
 */
public class Shop extends BaseProperties {
    /**
     * Fixes the serialization version used when this object is Java-serialized. Changing it makes
     * Shop data serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -8008677792901513351L;
    private Long shopInfoId;
    private String shopName;
    private String addressCity;
    private String addressCounty;
    private String addressDetail;
    private String addressProvince;
    /**
     * The underscore names give accessors getTelephone_1 and getTelephone_2, unlike telephone1 and
     * telephone2 in ShopInfo, so code moving data between the two must map them by hand.
     */
    private String telephone_1;
    private String telephone_2;
    /**
     * A boxed Long here, while ShopInfo holds the grade as a float. An unset grade reads as null
     * rather than 0.
     */
    private Long fiveStarGrade;
    /**
     * A Long here but a String of the same name in ShopInfo, so passing values between the two
     * needs a conversion.
     */
    private Long imgGroupNo;
    private List<ImgInfo> imgInfos;
    private String tags;
    private String categoryNo;
    private String characterFlag;
    private String remark;
    /**
     * Primitive, so it starts false. Its accessors are isChecked and setChecked, so
     * JavaBeans-style introspection sees the property as "checked", not "isChecked".
     */
    private boolean isChecked;

    /**
     * Holds Tuan objects despite its name. The setter stores the caller's list itself, so later
     * changes to that list show through this object.
     */
    private List<Tuan> shopWaresLists;

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressCounty() {
        return addressCounty;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public String getCharacterFlag() {
        return characterFlag;
    }

    public Long getFiveStarGrade() {
        return fiveStarGrade;
    }

    public Long getImgGroupNo() {
        return imgGroupNo;
    }

    public List<ImgInfo> getImgInfos() {
        return imgInfos;
    }

    public String getRemark() {
        return remark;
    }

    public Long getShopInfoId() {
        return shopInfoId;
    }

    public String getShopName() {
        return shopName;
    }

    public List<Tuan> getShopWaresLists() {
        return shopWaresLists;
    }

    public String getTags() {
        return tags;
    }

    public String getTelephone_1() {
        return telephone_1;
    }

    public String getTelephone_2() {
        return telephone_2;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressCounty(String addressCounty) {
        this.addressCounty = addressCounty;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public void setCharacterFlag(String characterFlag) {
        this.characterFlag = characterFlag;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFiveStarGrade(Long fiveStarGrade) {
        this.fiveStarGrade = fiveStarGrade;
    }

    public void setImgGroupNo(Long imgGroupNo) {
        this.imgGroupNo = imgGroupNo;
    }

    public void setImgInfos(List<ImgInfo> imgInfos) {
        this.imgInfos = imgInfos;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopInfoId(Long shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopWaresLists(List<Tuan> shopWaresLists) {
        this.shopWaresLists = shopWaresLists;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTelephone_1(String telephone_1) {
        this.telephone_1 = telephone_1;
    }

    public void setTelephone_2(String telephone_2) {
        this.telephone_2 = telephone_2;
    }
}
