/*
 * Holds one shop product record (prices, dates, string flags, images, comments, coupons, stock and
 * cart data) plus two list-UI flags, and lets it cross Android component boundaries as a
 * Parcelable. The getters and setters only read and write fields, with no checks or side effects.
 * writeToParcel flattens a fixed subset of the fields into a Parcel. The protected Parcel
 * constructor, reached through CREATOR, reads that subset back in exactly the same order. Fields
 * that writeToParcel skips come back null in the rebuilt copy, so a receiver only sees what both
 * methods handle at matching positions.
 */
package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * writeToParcel never calls into BaseProperties, so no superclass state travels through a Parcel.
 * Only the fields written below are carried.
 */
public class ShopWares extends BaseProperties implements Parcelable {

    /**
     * Selection state for this item in a list. It is parcelled as a single byte (1 or 0) near the
     * end of writeToParcel, so it survives being passed between components.
     */
    private boolean isChecked;
    /**
     * Edit-mode flag. It is parcelled right after isChecked, in the same one-byte form.
     */
    private boolean isEdit;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Only coverImg is parcelled. middleCoverImg and smallCoverImg stay null in a copy rebuilt
     * from a Parcel.
     */
    private String coverImg;
    private String middleCoverImg;
    private String smallCoverImg;


    /**
     * imgInfoId and waresCategory are not parcelled. state is written as a string.
     */
    private String imgInfoId;

    private String state;
    private String waresCategory;
    /**
     * Boxed numbers like these go through writeValue/readValue, which tag each value with its
     * type. A null is therefore kept as null instead of turning into zero.
     */
    private Long shopWaresId;
    private Long shopInfoId;
    private Integer waresNum;
    private String waresName;
    private Float waresPrefPrice;
    private Float waresOldPrice;
    private String imgGroupNo;
    /**
     * All three dates are parcelled as epoch milliseconds, with -1 standing for a null date.
     */
    private Date onSaleDate;
    private Date validDateStart;
    private Date validDateEnd;
    private Integer waresCommetsNum;
    /**
     * Parcelled with writeParcelable, so ShopInfo must be Parcelable. The reader restores it with
     * ShopInfo's class loader.
     */
    private ShopInfo shopInfo;
    private Integer clickNum;
    private String descFileUrl;
    private String refuseReason;
    private Float foxDiscount;//粉丝折扣
    /**
     * Parcelled with writeList. After unparceling this field always holds an ArrayList object,
     * possibly empty, because the reader creates one before filling it.
     */
    private List<WaresCommets> waresCommets;
    private String tags;
    private String isSetValidDate;
    private String consumeDateDesc;
    private String usageRule;
    private String characterFlag;
    private String isSupportCoupon;
    private String consumeManner;
    private String consumeMannerDesc;
    /**
     * isExistsOrder, waresAttributsForShop, isAttrEditable and isExistsStock are not parcelled.
     * isExistsManySpec is, as the third string written.
     */
    private String isExistsOrder;
    private String isExistsManySpec;
    private List<WaresAttrGroup> waresAttributsForShop;
    private String isAttrEditable;
    private String isExistsStock;
    private Float fiveStarGrade;
    /**
     * Of these three group fields only groupUnitPrice is parcelled, as the very last value.
     */
    private Long groupGoodsId;
    private Float groupUnitPrice;
    private Integer groupIngNum;

    /**
     * None of bonusId, bonusIngNum, effectiveNum or promoterShopId is written to a Parcel.
     */
    private Long bonusId;
    private Integer bonusIngNum;
    private Integer effectiveNum;
    private Long promoterShopId;

    /**
     * promotedWaresId is parcelled. offlinePrmtDscnt is not.
     */
    private Long promotedWaresId;
    private Float offlinePrmtDscnt;
    /**
     * Written with writeSerializable rather than as a Parcelable, so PromoterShop must be
     * Serializable and is rebuilt by Java serialization on the reading side.
     */
    private PromoterShop promoterShop;
    /**
     * Primitive int, so it starts at 0 and can never be null, unlike the boxed counters above. The
     * same holds for goodCommentNum.
     */
    private int commentNum;
    private int goodCommentNum;
    /**
     * The address parts and shopName are not parcelled. benefitPercent and benefitMoney are
     * parcelled as plain strings.
     */
    private String addressProvince;
    private String addressCity;
    private String addressCounty;
    private String addressDetail;
    private String benefitPercent;
    private String benefitMoney;
    private String shopName;
    private String waresType;

    /**
     * saleNum is parcelled. attrGroups is written as a typed list, so every element must be a
     * WaresStock.
     */
    private Integer saleNum;
    private List<WaresStock> attrGroups;

    /**
     * buyQuantity, buyWaresStock and userShopingCartId are parcelled. isPromoting and
     * isOfflinePromoting are not.
     */
    private Long buyQuantity;
    private WaresStock buyWaresStock;
    private Long userShopingCartId;
    private String isPromoting;
    private String isOfflinePromoting;
    /**
     * types and waresAttributs are written with writeList. imgInfoWares uses the typed-list form
     * with ImgInfo.CREATOR.
     */
    private List<WaresSetType> types;
    private List<WaresAttribute> waresAttributs;
    private List<ImgInfo> imgInfoWares;
    private Float promoteDiscount;//优惠特价,原商品优惠点
    private String promoteManner;//推广方式
    /**
     * Boxed Boolean, so it can hold null, true or false. writeValue keeps all three states across
     * a Parcel.
     */
    private Boolean hadCollect;
    /**
     * datas is parcelled as a nested Parcelable. html and htmlHaveChanged are not written.
     */
    private CommonDataModel datas;
    private String html;
    private Boolean htmlHaveChanged;

    //商品满返
    private String isSupportPayBack;
    /**
     * Both coupons are parcelled with writeParcelable, global before shop. waresOrderAttr goes
     * through writeList. isSupportPayBack is not parcelled.
     */
    private ShopCoupon globalCoupon;
    private ShopCoupon shopCoupon;
    private List<WaresOrderAttr> waresOrderAttr;

    //是否配送
    private String isAllowDelivery;
    //是否自提
    private String isAllowSelfPick;
    //是否支持促销
    private String isSupportPromotion;
    //是否显示推广
    private String isPromoted;
    /**
     * A list of the same type. It is not parcelled, and neither are userShopingCart,
     * shopCouponList or promoteTheme. waresCategorys is parcelled through writeList.
     */
    private List<ShopWares> newShopWares;
    private UserShopingCart userShopingCart;
    private List<Coupon> shopCouponList;
    private List<WaresCategoryInfo> waresCategorys;
    private String promoteTheme;

    /**
     * The four min/max price fields are not parcelled and come back null in a copy rebuilt from a
     * Parcel.
     */
    private Float waresMinPrice;
    private Float waresMaxPrice;
    private Float waresOldMinPrice;
    private Float waresOldMaxPrice;


    /**
     * Sets the same values Java would give a boolean field by default. The Parcel constructor also
     * starts from these before reading the stored bytes.
     */
    public ShopWares() {
        isChecked = false;
        isEdit = false;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getMiddleCoverImg() {
        return middleCoverImg;
    }

    public void setMiddleCoverImg(String middleCoverImg) {
        this.middleCoverImg = middleCoverImg;
    }

    public String getSmallCoverImg() {
        return smallCoverImg;
    }

    public void setSmallCoverImg(String smallCoverImg) {
        this.smallCoverImg = smallCoverImg;
    }

    public String getImgInfoId() {
        return imgInfoId;
    }

    public void setImgInfoId(String imgInfoId) {
        this.imgInfoId = imgInfoId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWaresCategory() {
        return waresCategory;
    }

    public void setWaresCategory(String waresCategory) {
        this.waresCategory = waresCategory;
    }

    public Long getShopWaresId() {
        return shopWaresId;
    }

    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }

    public Long getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(Long shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public Integer getWaresNum() {
        return waresNum;
    }

    public void setWaresNum(Integer waresNum) {
        this.waresNum = waresNum;
    }

    public String getWaresName() {
        return waresName;
    }

    public void setWaresName(String waresName) {
        this.waresName = waresName;
    }

    public Float getWaresPrefPrice() {
        return waresPrefPrice;
    }

    public void setWaresPrefPrice(Float waresPrefPrice) {
        this.waresPrefPrice = waresPrefPrice;
    }

    public Float getWaresOldPrice() {
        return waresOldPrice;
    }

    public void setWaresOldPrice(Float waresOldPrice) {
        this.waresOldPrice = waresOldPrice;
    }

    public String getImgGroupNo() {
        return imgGroupNo;
    }

    public void setImgGroupNo(String imgGroupNo) {
        this.imgGroupNo = imgGroupNo;
    }

    public Date getOnSaleDate() {
        return onSaleDate;
    }

    public void setOnSaleDate(Date onSaleDate) {
        this.onSaleDate = onSaleDate;
    }

    public Date getValidDateStart() {
        return validDateStart;
    }

    public void setValidDateStart(Date validDateStart) {
        this.validDateStart = validDateStart;
    }

    public Date getValidDateEnd() {
        return validDateEnd;
    }

    public void setValidDateEnd(Date validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public Integer getWaresCommetsNum() {
        return waresCommetsNum;
    }

    public void setWaresCommetsNum(Integer waresCommetsNum) {
        this.waresCommetsNum = waresCommetsNum;
    }

    public List<WaresCommets> getWaresCommets() {
        return waresCommets;
    }

    public void setWaresCommets(List<WaresCommets> waresCommets) {
        this.waresCommets = waresCommets;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<ImgInfo> getImgInfoWares() {
        return imgInfoWares;
    }

    public void setImgInfoWares(List<ImgInfo> imgInfoWares) {
        this.imgInfoWares = imgInfoWares;
    }

    public Integer getClickNum() {
        return clickNum;
    }

    public void setClickNum(Integer clickNum) {
        this.clickNum = clickNum;
    }

    public String getDescFileUrl() {
        return descFileUrl;
    }

    public void setDescFileUrl(String descFileUrl) {
        this.descFileUrl = descFileUrl;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public Float getFoxDiscount() {
        return foxDiscount;
    }

    public void setFoxDiscount(Float foxDiscount) {
        this.foxDiscount = foxDiscount;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIsSetValidDate() {
        return isSetValidDate;
    }

    public void setIsSetValidDate(String isSetValidDate) {
        this.isSetValidDate = isSetValidDate;
    }

    public String getConsumeDateDesc() {
        return consumeDateDesc;
    }

    public void setConsumeDateDesc(String consumeDateDesc) {
        this.consumeDateDesc = consumeDateDesc;
    }

    public String getUsageRule() {
        return usageRule;
    }

    public void setUsageRule(String usageRule) {
        this.usageRule = usageRule;
    }

    public String getCharacterFlag() {
        return characterFlag;
    }

    public void setCharacterFlag(String characterFlag) {
        this.characterFlag = characterFlag;
    }

    public String getIsSupportCoupon() {
        return isSupportCoupon;
    }

    public void setIsSupportCoupon(String isSupportCoupon) {
        this.isSupportCoupon = isSupportCoupon;
    }

    public String getConsumeManner() {
        return consumeManner;
    }

    public void setConsumeManner(String consumeManner) {
        this.consumeManner = consumeManner;
    }

    public String getConsumeMannerDesc() {
        return consumeMannerDesc;
    }

    public void setConsumeMannerDesc(String consumeMannerDesc) {
        this.consumeMannerDesc = consumeMannerDesc;
    }

    public String getIsExistsOrder() {
        return isExistsOrder;
    }

    public void setIsExistsOrder(String isExistsOrder) {
        this.isExistsOrder = isExistsOrder;
    }

    public String getIsExistsManySpec() {
        return isExistsManySpec;
    }

    public void setIsExistsManySpec(String exstisManySpec) {
        isExistsManySpec = exstisManySpec;
    }

    public String getIsAttrEditable() {
        return isAttrEditable;
    }

    public void setIsAttrEditable(String isAttrEditable) {
        this.isAttrEditable = isAttrEditable;
    }

    public String getIsExistsStock() {
        return isExistsStock;
    }

    public void setIsExistsStock(String exstisStock) {
        isExistsStock = exstisStock;
    }

    public Float getFiveStarGrade() {
        return fiveStarGrade;
    }

    public void setFiveStarGrade(Float fiveStarGrade) {
        this.fiveStarGrade = fiveStarGrade;
    }

    public List<WaresAttrGroup> getWaresAttributsForShop() {
        return waresAttributsForShop;
    }

    public void setWaresAttributsForShop(List<WaresAttrGroup> waresAttributsForShop) {
        this.waresAttributsForShop = waresAttributsForShop;
    }

    public List<WaresAttribute> getWaresAttributs() {
        return waresAttributs;
    }

    public void setWaresAttributs(List<WaresAttribute> waresAttributs) {
        this.waresAttributs = waresAttributs;
    }

    public Long getGroupGoodsId() {
        return groupGoodsId;
    }

    public void setGroupGoodsId(Long groupGoodsId) {
        this.groupGoodsId = groupGoodsId;
    }

    public Float getGroupUnitPrice() {
        return groupUnitPrice;
    }

    public void setGroupUnitPrice(Float groupUnitPrice) {
        this.groupUnitPrice = groupUnitPrice;
    }

    public Integer getGroupIngNum() {
        return groupIngNum;
    }

    public void setGroupIngNum(Integer groupIngNum) {
        this.groupIngNum = groupIngNum;
    }

    public Long getBonusId() {
        return bonusId;
    }

    public void setBonusId(Long bonusId) {
        this.bonusId = bonusId;
    }

    public Integer getBonusIngNum() {
        return bonusIngNum;
    }

    public void setBonusIngNum(Integer bonusIngNum) {
        this.bonusIngNum = bonusIngNum;
    }

    public Integer getEffectiveNum() {
        return effectiveNum;
    }

    public void setEffectiveNum(Integer effectiveNum) {
        this.effectiveNum = effectiveNum;
    }

    public Long getPromoterShopId() {
        return promoterShopId;
    }

    public void setPromoterShopId(Long promoterShopId) {
        this.promoterShopId = promoterShopId;
    }

    public Long getPromotedWaresId() {
        return promotedWaresId;
    }

    public void setPromotedWaresId(Long promotedWaresId) {
        this.promotedWaresId = promotedWaresId;
    }

    public Float getOfflinePrmtDscnt() {
        return offlinePrmtDscnt;
    }

    public void setOfflinePrmtDscnt(Float offlinePrmtDscnt) {
        this.offlinePrmtDscnt = offlinePrmtDscnt;
    }

    public PromoterShop getPromoterShop() {
        return promoterShop;
    }

    public void setPromoterShop(PromoterShop promoterShop) {
        this.promoterShop = promoterShop;
    }

    /**
     * Boxes the primitive field, so the result is never null. It is 0 when nothing was set.
     */
    public Integer getCommentNum() {
        return commentNum;
    }

    /**
     * The int overload stores the value directly.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException instead of clearing
     * the count.
     */
    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Boxes the primitive field, so the result is never null. It is 0 when nothing was set.
     */
    public Integer getGoodCommentNum() {
        return goodCommentNum;
    }

    public void setGoodCommentNum(int goodCommentNum) {
        this.goodCommentNum = goodCommentNum;
    }

    /**
     * Same unboxing rule as setCommentNum(Integer): a null argument throws NullPointerException.
     */
    public void setGoodCommentNum(Integer goodCommentNum) {
        this.goodCommentNum = goodCommentNum;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressCounty() {
        return addressCounty;
    }

    public void setAddressCounty(String addressCounty) {
        this.addressCounty = addressCounty;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getBenefitPercent() {
        return benefitPercent;
    }

    public void setBenefitPercent(String benefitPercent) {
        this.benefitPercent = benefitPercent;
    }

    public String getBenefitMoney() {
        return benefitMoney;
    }

    public void setBenefitMoney(String benefitMoney) {
        this.benefitMoney = benefitMoney;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getWaresType() {
        return waresType;
    }

    public void setWaresType(String waresType) {
        this.waresType = waresType;
    }

    public Integer getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(Integer saleNum) {
        this.saleNum = saleNum;
    }

    public List<WaresStock> getAttrGroups() {
        return attrGroups;
    }

    public void setAttrGroups(List<WaresStock> attrGroups) {
        this.attrGroups = attrGroups;
    }

    public Long getBuyQuantity() {
        return buyQuantity;
    }

    public void setBuyQuantity(Long buyQuantity) {
        this.buyQuantity = buyQuantity;
    }

    public WaresStock getBuyWaresStock() {
        return buyWaresStock;
    }

    public void setBuyWaresStock(WaresStock buyWaresStock) {
        this.buyWaresStock = buyWaresStock;
    }

    public Long getUserShopingCartId() {
        return userShopingCartId;
    }

    public void setUserShopingCartId(Long userShopingCartId) {
        this.userShopingCartId = userShopingCartId;
    }

    public String getIsPromoting() {
        return isPromoting;
    }

    public void setIsPromoting(String isPromoting) {
        this.isPromoting = isPromoting;
    }

    public String getIsOfflinePromoting() {
        return isOfflinePromoting;
    }

    public void setIsOfflinePromoting(String isOfflinePromoting) {
        this.isOfflinePromoting = isOfflinePromoting;
    }

    public List<WaresSetType> getTypes() {
        return types;
    }

    public void setTypes(List<WaresSetType> types) {
        this.types = types;
    }

    public Float getPromoteDiscount() {
        return promoteDiscount;
    }

    public void setPromoteDiscount(Float promoteDiscount) {
        this.promoteDiscount = promoteDiscount;
    }

    public String getPromoteManner() {
        return promoteManner;
    }

    public void setPromoteManner(String promoteManner) {
        this.promoteManner = promoteManner;
    }

    public Boolean getHadCollect() {
        return hadCollect;
    }

    public void setHadCollect(Boolean hadCollect) {
        this.hadCollect = hadCollect;
    }

    public CommonDataModel getDatas() {
        return datas;
    }

    public void setDatas(CommonDataModel datas) {
        this.datas = datas;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public Boolean getHtmlHaveChanged() {
        return htmlHaveChanged;
    }

    public void setHtmlHaveChanged(Boolean htmlHaveChanged) {
        this.htmlHaveChanged = htmlHaveChanged;
    }

    public String getIsSupportPayBack() {
        return isSupportPayBack;
    }

    public void setIsSupportPayBack(String isSupportPayBack) {
        this.isSupportPayBack = isSupportPayBack;
    }

    public ShopCoupon getGlobalCoupon() {
        return globalCoupon;
    }

    public void setGlobalCoupon(ShopCoupon globalCoupon) {
        this.globalCoupon = globalCoupon;
    }

    public ShopCoupon getShopCoupon() {
        return shopCoupon;
    }

    public void setShopCoupon(ShopCoupon shopCoupon) {
        this.shopCoupon = shopCoupon;
    }


    public List<WaresOrderAttr> getWaresOrderAttr() {
        return waresOrderAttr;
    }

    public void setWaresOrderAttr(List<WaresOrderAttr> waresOrderAttr) {
        this.waresOrderAttr = waresOrderAttr;
    }


    public String getIsAllowDelivery() {
        return isAllowDelivery;
    }

    public void setIsAllowDelivery(String isAllowDelivery) {
        this.isAllowDelivery = isAllowDelivery;
    }

    public String getIsAllowSelfPick() {
        return isAllowSelfPick;
    }

    public void setIsAllowSelfPick(String isAllowSelfPick) {
        this.isAllowSelfPick = isAllowSelfPick;
    }

    public String getIsSupportPromotion() {
        return isSupportPromotion;
    }

    public void setIsSupportPromotion(String isSupportPromotion) {
        this.isSupportPromotion = isSupportPromotion;
    }

    public String getIsPromoted() {
        return isPromoted;
    }

    public void setIsPromoted(String isPromoted) {
        this.isPromoted = isPromoted;
    }

    /**
     * Holds other ShopWares objects. Since the field is not parcelled, nested items do not travel
     * with this one.
     */
    public List<ShopWares> getNewShopWares() {
        return newShopWares;
    }

    public void setNewShopWares(List<ShopWares> newShopWares) {
        this.newShopWares = newShopWares;
    }

    public UserShopingCart getUserShopingCart() {
        return userShopingCart;
    }

    public void setUserShopingCart(UserShopingCart userShopingCart) {
        this.userShopingCart = userShopingCart;
    }


    public List<Coupon> getShopCouponList() {
        return shopCouponList;
    }

    /**
     * Stores the caller's list object itself. Later changes the caller makes to that list show
     * through getShopCouponList.
     */
    public void setShopCouponList(List<Coupon> shopCoupons) {
        this.shopCouponList = shopCoupons;
    }

    public List<WaresCategoryInfo> getWaresCategorys() {
        return waresCategorys;
    }

    public void setWaresCategorys(List<WaresCategoryInfo> waresCategorys) {
        this.waresCategorys = waresCategorys;
    }

    public String getPromoteTheme() {
        return promoteTheme;
    }

    public void setPromoteTheme(String promoteTheme) {
        this.promoteTheme = promoteTheme;
    }

    public Float getWaresMinPrice() {
        return waresMinPrice;
    }

    public void setWaresMinPrice(Float waresMinPrice) {
        this.waresMinPrice = waresMinPrice;
    }

    public Float getWaresMaxPrice() {
        return waresMaxPrice;
    }

    public void setWaresMaxPrice(Float waresMaxPrice) {
        this.waresMaxPrice = waresMaxPrice;
    }

    public Float getWaresOldMinPrice() {
        return waresOldMinPrice;
    }

    public void setWaresOldMinPrice(Float waresOldMinPrice) {
        this.waresOldMinPrice = waresOldMinPrice;
    }

    public Float getWaresOldMaxPrice() {
        return waresOldMaxPrice;
    }

    public void setWaresOldMaxPrice(Float waresOldMaxPrice) {
        this.waresOldMaxPrice = waresOldMaxPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isSupportCoupon);
        dest.writeString(this.isSetValidDate);
        dest.writeString(this.isExistsManySpec);
        dest.writeString(this.consumeManner);
        // The int is autoboxed, so writeValue tags it as an Integer. The reader casts back to
        // Integer and unboxes. Because the field is primitive, a null is never written here.
        dest.writeValue(this.commentNum);
        dest.writeValue(this.goodCommentNum);
        dest.writeValue(this.shopWaresId);
        dest.writeValue(this.shopInfoId);
        dest.writeString(this.waresName);
        dest.writeValue(this.waresOldPrice);
        dest.writeValue(this.waresPrefPrice);
        dest.writeValue(this.foxDiscount);
        dest.writeValue(this.clickNum);
        dest.writeString(this.refuseReason);
        dest.writeValue(this.fiveStarGrade);
        // Date becomes its millisecond value, and null becomes -1. For example, a date at
        // 1,500,000,000,000 ms is written as that long, and the reader turns it back into an equal
        // Date. A date whose value is exactly -1 ms would also read back as null.
        dest.writeLong(this.validDateStart != null ? this.validDateStart.getTime() : -1);
        dest.writeLong(this.validDateEnd != null ? this.validDateEnd.getTime() : -1);
        dest.writeString(this.consumeDateDesc);
        dest.writeString(this.usageRule);
        dest.writeString(this.characterFlag);
        dest.writeString(this.tags);
        dest.writeString(this.imgGroupNo);
        dest.writeString(this.state);
        dest.writeValue(this.saleNum);
        // writeList sends each element through writeValue, so every element must be a type
        // writeValue supports, such as a Parcelable or Serializable.
        dest.writeList(this.types);
        // writeParcelable stores the class name before the object's own data. flags are passed
        // through so the nested object sees the same write context.
        dest.writeParcelable(this.shopInfo, flags);
        dest.writeList(this.waresCommets);
        // The typed-list form stores no per-element class name. This only works because the reader
        // rebuilds every element with ImgInfo.CREATOR.
        dest.writeTypedList(this.imgInfoWares);
        dest.writeParcelable(this.datas, flags);
        dest.writeString(this.coverImg);
        dest.writeString(this.descFileUrl);
        dest.writeList(this.waresAttributs);
        dest.writeList(this.waresCategorys);
        dest.writeValue(this.waresNum);
        dest.writeTypedList(this.attrGroups);
        dest.writeValue(this.promotedWaresId);
        dest.writeLong(this.onSaleDate != null ? this.onSaleDate.getTime() : -1);
        // Java serialization, in contrast to the Parcelable path used for ShopInfo and the
        // coupons.
        dest.writeSerializable(this.promoterShop);
        dest.writeString(this.benefitPercent);
        dest.writeString(this.benefitMoney);
        dest.writeValue(this.hadCollect);
        dest.writeString(this.isSupportPromotion);
        dest.writeString(this.isPromoted);
        dest.writeValue(this.waresCommetsNum);
        dest.writeValue(this.userShopingCartId);
        dest.writeParcelable(this.globalCoupon, flags);
        dest.writeParcelable(this.shopCoupon, flags);
        dest.writeValue(this.buyQuantity);
        dest.writeParcelable(this.buyWaresStock, flags);
        // Parcel has no boolean writer used here, so each flag is stored as one byte: 1 for true,
        // 0 for false.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
        dest.writeList(this.waresOrderAttr);
        dest.writeString(this.isAllowDelivery);
        dest.writeString(this.isAllowSelfPick);
        dest.writeString(this.waresType);
        // Last value in the format. Anything appended after it must also be read after the
        // groupUnitPrice read in the constructor.
        dest.writeValue(this.groupUnitPrice);
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. It reads the same fields in the
     * same order, and leaves every field that was not written at null.
     */
    protected ShopWares(Parcel in) {
        // Defaults set first, then replaced by the stored bytes further down.
        this.isChecked = false;
        this.isEdit = false;
        this.isSupportCoupon = in.readString();
        this.isSetValidDate = in.readString();
        this.isExistsManySpec = in.readString();
        this.consumeManner = in.readString();
        // The writer always stored a boxed int at this position, so the cast succeeds and the
        // unboxing into the primitive field cannot meet null.
        this.commentNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goodCommentNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shopWaresId = (Long) in.readValue(Long.class.getClassLoader());
        this.shopInfoId = (Long) in.readValue(Long.class.getClassLoader());
        this.waresName = in.readString();
        this.waresOldPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.waresPrefPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.foxDiscount = (Float) in.readValue(Float.class.getClassLoader());
        this.clickNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.refuseReason = in.readString();
        this.fiveStarGrade = (Float) in.readValue(Float.class.getClassLoader());
        long tmpValidDateStart = in.readLong();
        // Maps the -1 marker back to null, and any other long to a new Date with that millisecond
        // value.
        this.validDateStart = tmpValidDateStart == -1 ? null : new Date(tmpValidDateStart);
        long tmpValidDateEnd = in.readLong();
        this.validDateEnd = tmpValidDateEnd == -1 ? null : new Date(tmpValidDateEnd);
        this.consumeDateDesc = in.readString();
        this.usageRule = in.readString();
        this.characterFlag = in.readString();
        this.tags = in.readString();
        this.imgGroupNo = in.readString();
        this.state = in.readString();
        this.saleNum = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList fills an existing list rather than returning one, so an empty ArrayList is
        // created first as its target.
        this.types = new ArrayList<WaresSetType>();
        in.readList(this.types, WaresSetType.class.getClassLoader());
        // The class loader passed in is used to find the Parcelable class named in the stream.
        this.shopInfo = in.readParcelable(ShopInfo.class.getClassLoader());
        this.waresCommets = new ArrayList<WaresCommets>();
        in.readList(this.waresCommets, WaresCommets.class.getClassLoader());
        // Uses ImgInfo.CREATOR for each element to match writeTypedList. The result is null when a
        // null list was written.
        this.imgInfoWares = in.createTypedArrayList(ImgInfo.CREATOR);
        this.datas = in.readParcelable(CommonDataModel.class.getClassLoader());
        this.coverImg = in.readString();
        this.descFileUrl = in.readString();
        this.waresAttributs = new ArrayList<WaresAttribute>();
        in.readList(this.waresAttributs, WaresAttribute.class.getClassLoader());
        this.waresCategorys = new ArrayList<WaresCategoryInfo>();
        in.readList(this.waresCategorys, WaresCategoryInfo.class.getClassLoader());
        this.waresNum = (Integer) in.readValue(Integer.class.getClassLoader());
        // Same typed-list rule as imgInfoWares, using WaresStock.CREATOR.
        this.attrGroups = in.createTypedArrayList(WaresStock.CREATOR);
        this.promotedWaresId = (Long) in.readValue(Long.class.getClassLoader());
        long tmpOnSaleDate = in.readLong();
        this.onSaleDate = tmpOnSaleDate == -1 ? null : new Date(tmpOnSaleDate);
        // readSerializable returns a plain Serializable, so it is cast back to PromoterShop.
        this.promoterShop = (PromoterShop) in.readSerializable();
        this.benefitPercent = in.readString();
        this.benefitMoney = in.readString();
        // Cast rather than unboxed, so a null hadCollect stays null after reading.
        this.hadCollect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isSupportPromotion = in.readString();
        this.isPromoted = in.readString();
        this.waresCommetsNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userShopingCartId = (Long) in.readValue(Long.class.getClassLoader());
        // Read in the same order as written: globalCoupon first, then shopCoupon.
        this.globalCoupon = in.readParcelable(ShopCoupon.class.getClassLoader());
        this.shopCoupon = in.readParcelable(ShopCoupon.class.getClassLoader());
        this.buyQuantity = (Long) in.readValue(Long.class.getClassLoader());
        this.buyWaresStock = in.readParcelable(WaresStock.class.getClassLoader());
        // Any non-zero byte reads back as true. The writer only ever stores 1 or 0.
        this.isChecked = in.readByte() != 0;
        this.isEdit = in.readByte() != 0;
        this.waresOrderAttr = new ArrayList<WaresOrderAttr>();
        // Same fill-an-existing-list pattern as the other writeList fields.
        in.readList(this.waresOrderAttr, WaresOrderAttr.class.getClassLoader());
        this.isAllowDelivery = in.readString();
        this.isAllowSelfPick = in.readString();
        this.waresType = in.readString();
        // Matches the final write in writeToParcel, closing the format.
        this.groupUnitPrice = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild ShopWares objects from a Parcel,
     * including when they arrive inside other parcelled objects.
     */
    public static final Creator<ShopWares> CREATOR = new Creator<ShopWares>() {
        @Override
        public ShopWares createFromParcel(Parcel source) {
            // Delegates entirely to the protected Parcel constructor, which holds the read order.
            return new ShopWares(source);
        }

        @Override
        public ShopWares[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The platform fills it
            // when reading arrays of ShopWares.
            return new ShopWares[size];
        }
    };
}
