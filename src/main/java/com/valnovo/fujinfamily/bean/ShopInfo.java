/*
 * Holds a shop's full record for the client: identity and user fields, address and coordinates,
 * grade and rates, images, coupon and category lists, and delivery and pick-up options in default
 * and selected forms. It also carries account fields and several "Y"-flag strings. Nearly every
 * accessor reads or writes one field without copying lists or checking values. Two getters derive
 * values: one fills a null distribution price with 0, and one computes a dispatch code from the
 * delivery and self-pick flags. As a Parcelable, writeToParcel and the Parcel constructor move a
 * fixed subset of fields in one shared order, and CREATOR rebuilds instances from that stream.
 */
package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopInfo extends BaseProperties implements Parcelable {

    /**
     * Boxed so it can be null before an id is assigned. It is parceled through writeValue and
     * readValue, which keep that null.
     */
    private Long shopInfoId;
    private String userNo;
    private String userName;
    private String shopName;
    private String shopDynamic;
    /**
     * A primitive float here, while Shop keeps the grade as a Long. It defaults to 0 when unset
     * and is parceled with writeFloat.
     */
    private float fiveStarGrade;
    /**
     * A String in this class, unlike the Long of the same name in Shop, so values cannot pass
     * between the two without conversion.
     */
    private String imgGroupNo;
    private String characterFlag;
    private String categoryNo;
    private String addressProvince;
    private String addressCity;
    private String addressCounty;
    private String addressDetail;
    /**
     * Declared longitude first, but written to and read from the parcel latitude first. Both sides
     * must keep that order together or the two values swap.
     */
    private float longitude;
    private float latitude;
    private String tags;
    private String state;
    private String telephone1;
    private String telephone2;
    private String remark;
    private String circleNo;
    /**
     * Parceled with writeSerializable and cast back on read, so LoginUser must stay Serializable
     * for parceling to work.
     */
    private LoginUser shopUserInfo;
    /**
     * Boxed, so an unset minimum reads as null rather than 0. It is not carried through the
     * parcel.
     */
    private Float minDeliveryMoney;
    /**
     * Primitive, so an unset rate or discount reads as 0 rather than null. Both fujinRate and
     * empDiscount are parceled with writeFloat.
     */
    private float fujinRate;
    private float empDiscount;

    /**
     * Single-image fields held beside the imgInfo list. All four are parceled, the id through
     * writeValue so that a null id survives.
     */
    private Long imgInfoId;
    private String imgUrl;
    private String isCoverImg;
    private List<ImgInfo> imgInfo;

    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String lowestPrice;
    private List<Coupon> userCouponList;
    private List<ShopCoupon> shopCouponList;
    private List<GrouponCategory> grouponCategory;
    private List<ShopDeliveryRegion> deliveryRegionList;

    /**
     * May be null on a fresh instance. A parcel round trip turns null into false, because
     * writeToParcel substitutes false before writing.
     */
    private Boolean isCollectioned;

    /**
     * Nullable until getDistributionPrice is first called, which replaces null with 0 and stores
     * it.
     */
    private Float distributionPrice;
    /**
     * The two flags read by getSupportDispatchType. Only the exact, case-sensitive string "Y"
     * counts as set; null or any other text counts as not set.
     */
    private String isAllowDelivery;
    private String isAllowSelfPick;
    private String selectedDispatchType;
    /**
     * Acts as a cache of the derived dispatch code. getSupportDispatchType overwrites it whenever
     * at least one of the two flags is "Y", so a value from the setter survives only while neither
     * flag is "Y".
     */
    private int supportDispatchType;

    private String isSupportFavor;
    /**
     * Boxed and parceled through writeValue, so a missing limit stays null after a round trip
     * instead of becoming 0.
     */
    private Float zlbLimitation;
    private String isSupportZlb;
    private String recommendTheme;

    private String isJoinedPromotion;
    private int countCommets;
    private List<ShopCateGory> shopCategoryList;
    private String isChangeTelephone1;
    private String isChangeTelephone2;
    private String isChangeShopDynamic;
    private String isChangeImgGroup;

    /**
     * Delivery days, pick places and delivery times are each held in up to four forms: list,
     * supported list, default and selected. This class stores each independently and keeps none of
     * them in step, and none of them is parceled.
     */
    private List<ShopDeliveryDay> deliveryDayList;
    private List<ShopDeliveryDay> supportDeliveryDayList;
    private ShopDeliveryDay defaultShopDeliveryDay;
    private ShopDeliveryDay selectedShopDeliveryDay;

    private DeliveryTime defaultDeliveryTime;
    private DeliveryTime selectedDeliveryTime;

    private List<ShopPickPlace> pickPlaceList;

    private List<ShopPickPlace> supportPickPlaceList;
    private ShopPickPlace defaultShopPickPlace;
    private ShopPickPlace selectedShopPickPlace;

    private ShopDeliveryRegion shopDeliveryRegion;
    private UserAddress userDefaultAddress;

    /**
     * Account details kept with plain accessors. They are not written to the parcel, so an
     * instance rebuilt from a parcel has them null.
     */
    private String bankName;
    private String bankCardOwner;
    private String bankCardNo;
    private String alipayAccount;

    private List<FavorShop> favorShops;

    private String favorInfo;

    /**
     * Declaring the protected Parcel constructor removes Java's implicit default constructor. This
     * one keeps new ShopInfo() available.
     */
    public ShopInfo() {
    }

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

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardOwner() {
        return bankCardOwner;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public String getCharacterFlag() {
        return characterFlag;
    }

    public String getCircleNo() {
        return circleNo;
    }

    /**
     * Returns the raw Boolean, which stays null unless it was set or restored from a parcel.
     * Unboxing it to boolean directly would throw a NullPointerException in that case.
     */
    public Boolean getCollectioned() {
        return isCollectioned;
    }

    public int getCountCommets() {
        return countCommets;
    }

    public DeliveryTime getDefaultDeliveryTime() {
        return defaultDeliveryTime;
    }

    public ShopDeliveryDay getDefaultShopDeliveryDay() {
        return defaultShopDeliveryDay;
    }

    public ShopPickPlace getDefaultShopPickPlace() {
        return defaultShopPickPlace;
    }

    public List<ShopDeliveryDay> getDeliveryDayList() {
        return deliveryDayList;
    }

    public List<ShopDeliveryRegion> getDeliveryRegionList() {
        return deliveryRegionList;
    }

    /**
     * Normalises null to 0f and writes that back to the field, so this never returns null and
     * later reads see 0 as well. For example, an instance built with no price returns 0.0 on its
     * first and every later call until setDistributionPrice stores another value.
     */
    public Float getDistributionPrice() {
        if (distributionPrice == null) {
            distributionPrice = 0f;
        }
        return distributionPrice;
    }

    public float getEmpDiscount() {
        return empDiscount;
    }

    public String getFavorInfo() {
        return favorInfo;
    }

    public List<FavorShop> getFavorShops() {
        return favorShops;
    }

    public float getFiveStarGrade() {
        return fiveStarGrade;
    }

    public float getFujinRate() {
        return fujinRate;
    }

    public List<GrouponCategory> getGrouponCategory() {
        return grouponCategory;
    }

    public String getImgGroupNo() {
        return imgGroupNo;
    }

    public List<ImgInfo> getImgInfo() {
        return imgInfo;
    }

    public Long getImgInfoId() {
        return imgInfoId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsAllowDelivery() {
        return isAllowDelivery;
    }

    public String getIsAllowSelfPick() {
        return isAllowSelfPick;
    }

    public String getIsChangeImgGroup() {
        return isChangeImgGroup;
    }

    public String getIsChangeShopDynamic() {
        return isChangeShopDynamic;
    }

    public String getIsChangeTelephone1() {
        return isChangeTelephone1;
    }

    public String getIsChangeTelephone2() {
        return isChangeTelephone2;
    }

    public String getIsCoverImg() {
        return isCoverImg;
    }

    public String getIsJoinedPromotion() {
        return isJoinedPromotion;
    }

    public String getIsSupportFavor() {
        return isSupportFavor;
    }

    public String getIsSupportZlb() {
        return isSupportZlb;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public Float getMinDeliveryMoney() {
        return minDeliveryMoney;
    }

    public List<ShopPickPlace> getPickPlaceList() {
        return pickPlaceList;
    }

    public String getRecommendTheme() {
        return recommendTheme;
    }

    public String getRemark() {
        return remark;
    }

    public DeliveryTime getSelectedDeliveryTime() {
        return selectedDeliveryTime;
    }

    public String getSelectedDispatchType() {
        return selectedDispatchType;
    }

    public ShopDeliveryDay getSelectedShopDeliveryDay() {
        return selectedShopDeliveryDay;
    }

    public ShopPickPlace getSelectedShopPickPlace() {
        return selectedShopPickPlace;
    }

    public List<ShopCateGory> getShopCategoryList() {
        return shopCategoryList;
    }

    public List<ShopCoupon> getShopCouponList() {
        return shopCouponList;
    }

    public ShopDeliveryRegion getShopDeliveryRegion() {
        return shopDeliveryRegion;
    }

    public String getShopDynamic() {
        return shopDynamic;
    }

    public Long getShopInfoId() {
        return shopInfoId;
    }

    public String getShopName() {
        return shopName;
    }

    public LoginUser getShopUserInfo() {
        return shopUserInfo;
    }

    public String getState() {
        return state;
    }

    public List<ShopDeliveryDay> getSupportDeliveryDayList() {
        return supportDeliveryDayList;
    }

    /**
     * Encodes the two flags and stores the result: 3 when both are "Y", 2 when only self-pick is
     * "Y", and 1 when only delivery is "Y". For example, isAllowDelivery "Y" with isAllowSelfPick
     * "N" gives 1. Writing "Y".equals(...) lets a null flag count as not set instead of throwing.
     */
    public int getSupportDispatchType() {
        // The both-flags case must be tested first. Otherwise a shop allowing both would match a
        // single-flag branch and get 2.
        if ("Y".equals(isAllowDelivery) && "Y".equals(isAllowSelfPick)) {
            supportDispatchType = 3;
        } else if ("Y".equals(isAllowSelfPick)) {
            supportDispatchType = 2;
        } else if ("Y".equals(isAllowDelivery)) {
            supportDispatchType = 1;
        }
        return supportDispatchType;
    }

    public List<ShopPickPlace> getSupportPickPlaceList() {
        return supportPickPlaceList;
    }

    public String getTags() {
        return tags;
    }

    public String getTelephone1() {
        return telephone1;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public List<Coupon> getUserCouponList() {
        return userCouponList;
    }

    public UserAddress getUserDefaultAddress() {
        return userDefaultAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public Float getZlbLimitation() {
        return zlbLimitation;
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

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardOwner(String bankCardOwner) {
        this.bankCardOwner = bankCardOwner;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public void setCharacterFlag(String characterFlag) {
        this.characterFlag = characterFlag;
    }

    public void setCircleNo(String circleNo) {
        this.circleNo = circleNo;
    }

    public void setCollectioned(Boolean collectioned) {
        isCollectioned = collectioned;
    }

    public void setCountCommets(int countCommets) {
        this.countCommets = countCommets;
    }

    public void setDefaultDeliveryTime(DeliveryTime defaultDeliveryTime) {
        this.defaultDeliveryTime = defaultDeliveryTime;
    }

    public void setDefaultShopDeliveryDay(ShopDeliveryDay defaultShopDeliveryDay) {
        this.defaultShopDeliveryDay = defaultShopDeliveryDay;
    }

    public void setDefaultShopPickPlace(ShopPickPlace defaultShopPickPlace) {
        this.defaultShopPickPlace = defaultShopPickPlace;
    }

    public void setDeliveryDayList(List<ShopDeliveryDay> deliveryDayList) {
        this.deliveryDayList = deliveryDayList;
    }

    public void setDeliveryRegionList(List<ShopDeliveryRegion> deliveryRegionList) {
        this.deliveryRegionList = deliveryRegionList;
    }

    /**
     * May store null again; the next getDistributionPrice call turns it back into 0.
     */
    public void setDistributionPrice(Float distributionPrice) {
        this.distributionPrice = distributionPrice;
    }

    public void setEmpDiscount(float empDiscount) {
        this.empDiscount = empDiscount;
    }

    public void setFavorInfo(String favorInfo) {
        this.favorInfo = favorInfo;
    }

    public void setFavorShops(List<FavorShop> favorShops) {
        this.favorShops = favorShops;
    }

    public void setFiveStarGrade(float fiveStarGrade) {
        this.fiveStarGrade = fiveStarGrade;
    }

    public void setFujinRate(float fujinRate) {
        this.fujinRate = fujinRate;
    }

    public void setGrouponCategory(List<GrouponCategory> grouponCategory) {
        this.grouponCategory = grouponCategory;
    }

    public void setImgGroupNo(String imgGroupNo) {
        this.imgGroupNo = imgGroupNo;
    }

    public void setImgInfo(List<ImgInfo> imgInfo) {
        this.imgInfo = imgInfo;
    }

    public void setImgInfoId(Long imgInfoId) {
        this.imgInfoId = imgInfoId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsAllowDelivery(String isAllowDelivery) {
        this.isAllowDelivery = isAllowDelivery;
    }

    public void setIsAllowSelfPick(String isAllowSelfPick) {
        this.isAllowSelfPick = isAllowSelfPick;
    }

    public void setIsChangeImgGroup(String isChangeImgGroup) {
        this.isChangeImgGroup = isChangeImgGroup;
    }

    public void setIsChangeShopDynamic(String isChangeShopDynamic) {
        this.isChangeShopDynamic = isChangeShopDynamic;
    }

    public void setIsChangeTelephone1(String isChangeTelephone1) {
        this.isChangeTelephone1 = isChangeTelephone1;
    }

    public void setIsChangeTelephone2(String isChangeTelephone2) {
        this.isChangeTelephone2 = isChangeTelephone2;
    }

    public void setIsCoverImg(String isCoverImg) {
        this.isCoverImg = isCoverImg;
    }

    public void setIsJoinedPromotion(String isJoinedPromotion) {
        this.isJoinedPromotion = isJoinedPromotion;
    }

    public void setIsSupportFavor(String isSupportFavor) {
        this.isSupportFavor = isSupportFavor;
    }

    public void setIsSupportZlb(String isSupportZlb) {
        this.isSupportZlb = isSupportZlb;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setMinDeliveryMoney(Float minDeliveryMoney) {
        this.minDeliveryMoney = minDeliveryMoney;
    }

    public void setPickPlaceList(List<ShopPickPlace> pickPlaceList) {
        this.pickPlaceList = pickPlaceList;
    }

    public void setRecommendTheme(String recommendTheme) {
        this.recommendTheme = recommendTheme;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelectedDeliveryTime(DeliveryTime selectedDeliveryTime) {
        this.selectedDeliveryTime = selectedDeliveryTime;
    }

    public void setSelectedDispatchType(String selectedDispatchType) {
        this.selectedDispatchType = selectedDispatchType;
    }

    public void setSelectedShopDeliveryDay(ShopDeliveryDay selectedShopDeliveryDay) {
        this.selectedShopDeliveryDay = selectedShopDeliveryDay;
    }

    public void setSelectedShopPickPlace(ShopPickPlace selectedShopPickPlace) {
        this.selectedShopPickPlace = selectedShopPickPlace;
    }

    public void setShopCategoryList(List<ShopCateGory> shopCategoryList) {
        this.shopCategoryList = shopCategoryList;
    }

    public void setShopCouponList(List<ShopCoupon> shopCouponList) {
        this.shopCouponList = shopCouponList;
    }

    public void setShopDeliveryRegion(ShopDeliveryRegion shopDeliveryRegion) {
        this.shopDeliveryRegion = shopDeliveryRegion;
    }

    public void setShopDynamic(String shopDynamic) {
        this.shopDynamic = shopDynamic;
    }

    public void setShopInfoId(Long shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopUserInfo(LoginUser shopUserInfo) {
        this.shopUserInfo = shopUserInfo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSupportDeliveryDayList(List<ShopDeliveryDay> supportDeliveryDayList) {
        this.supportDeliveryDayList = supportDeliveryDayList;
    }

    /**
     * The stored value is replaced by the next getSupportDispatchType call whenever either flag is
     * "Y".
     */
    public void setSupportDispatchType(int supportDispatchType) {
        this.supportDispatchType = supportDispatchType;
    }

    public void setSupportPickPlaceList(List<ShopPickPlace> supportPickPlaceList) {
        this.supportPickPlaceList = supportPickPlaceList;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTelephone1(String telephone1) {
        this.telephone1 = telephone1;
    }

    public void setTelephone2(String telephone2) {
        this.telephone2 = telephone2;
    }

    public void setUserCouponList(List<Coupon> userCouponList) {
        this.userCouponList = userCouponList;
    }

    public void setUserDefaultAddress(UserAddress userDefaultAddress) {
        this.userDefaultAddress = userDefaultAddress;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setZlbLimitation(Float zlbLimitation) {
        this.zlbLimitation = zlbLimitation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.shopUserInfo);
        // writeValue tags the value with its type, so a null Long survives. writeLong takes a
        // primitive and would throw on null.
        dest.writeValue(this.shopInfoId);
        dest.writeString(this.categoryNo);
        dest.writeString(this.shopDynamic);
        dest.writeString(this.shopName);
        dest.writeString(this.addressProvince);
        dest.writeString(this.addressCity);
        dest.writeString(this.addressCounty);
        dest.writeString(this.addressDetail);
        dest.writeFloat(this.fiveStarGrade);
        dest.writeString(this.telephone1);
        dest.writeString(this.telephone2);
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
        dest.writeFloat(this.fujinRate);
        dest.writeString(this.state);
        dest.writeString(this.remark);
        dest.writeString(this.characterFlag);
        dest.writeString(this.imgGroupNo);
        dest.writeString(this.tags);
        dest.writeString(this.circleNo);
        dest.writeFloat(this.empDiscount);
        dest.writeValue(this.imgInfoId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.isCoverImg);
        dest.writeInt(this.countCommets);
        // writeList writes each element through writeValue, so ImgInfo must be a type Parcel can
        // write, such as a Parcelable or Serializable.
        dest.writeList(this.imgInfo);
        dest.writeString(this.lowestPrice);
        // Typed lists are written without per-element class names, so the reader must name each
        // element type's CREATOR. Shop coupons go before user coupons on both sides.
        dest.writeTypedList(this.shopCouponList);
        dest.writeTypedList(this.userCouponList);
        // Writes false in place of a null flag, so readers always get a non-null Boolean. The
        // field on this object keeps its null.
        dest.writeValue(this.isCollectioned != null ? this.isCollectioned : false);
        dest.writeString(this.isAllowDelivery);
        dest.writeString(this.isAllowSelfPick);
        // writeValue keeps a null limit as null instead of forcing a number.
        dest.writeValue(this.zlbLimitation);
        dest.writeString(this.isSupportZlb);
        dest.writeString(this.isSupportFavor);
    }

    /**
     * Rebuilds an instance by reading exactly the sequence writeToParcel wrote. It is reached
     * through CREATOR, and every read must match the type and position of its write.
     */
    protected ShopInfo(Parcel in) {
        this.shopUserInfo = (LoginUser) in.readSerializable();
        // readValue returns an Object, so this cast relies on writeValue having put a Long or null
        // at this position.
        this.shopInfoId = (Long) in.readValue(Long.class.getClassLoader());
        this.categoryNo = in.readString();
        this.shopDynamic = in.readString();
        this.shopName = in.readString();
        this.addressProvince = in.readString();
        this.addressCity = in.readString();
        this.addressCounty = in.readString();
        this.addressDetail = in.readString();
        this.fiveStarGrade = in.readFloat();
        this.telephone1 = in.readString();
        this.telephone2 = in.readString();
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
        this.fujinRate = in.readFloat();
        this.state = in.readString();
        this.remark = in.readString();
        this.characterFlag = in.readString();
        this.imgGroupNo = in.readString();
        this.tags = in.readString();
        this.circleNo = in.readString();
        this.empDiscount = in.readFloat();
        this.imgInfoId = (Long) in.readValue(Long.class.getClassLoader());
        this.imgUrl = in.readString();
        this.isCoverImg = in.readString();
        this.countCommets = in.readInt();
        // readList appends into an existing list rather than returning one, so an empty ArrayList
        // is created first; imgInfo is therefore never null after reading. The ImgInfo class
        // loader lets Parcel resolve the element class.
        this.imgInfo = new ArrayList<>();
        in.readList(this.imgInfo, ImgInfo.class.getClassLoader());
        this.lowestPrice = in.readString();
        // Each element type's CREATOR builds a fresh list, read in the same shop-then-user order
        // used when writing.
        this.shopCouponList = in.createTypedArrayList(ShopCoupon.CREATOR);
        this.userCouponList = in.createTypedArrayList(Coupon.CREATOR);
        // Never null here, because the writer substitutes false for a null flag.
        this.isCollectioned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isAllowDelivery = in.readString();
        this.isAllowSelfPick = in.readString();
        this.zlbLimitation = (Float) in.readValue(Float.class.getClassLoader());
        this.isSupportZlb = in.readString();
        this.isSupportFavor = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild ShopInfo objects from
     * parcels, so it must keep that name and stay static.
     */
    public static final Parcelable.Creator<ShopInfo> CREATOR = new Parcelable.Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            // Allocates an array of nulls of the requested size for Parcel to fill when reading
            // arrays of ShopInfo.
            return new ShopInfo[size];
        }
    };
}
