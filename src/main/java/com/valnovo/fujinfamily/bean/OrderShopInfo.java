/*
 * Holds one shop's part of an order as a plain data carrier: ids, wares, prices, coupons, delivery
 * and pickup details, refund data and timestamps, kept in private fields with plain getters and
 * setters that store or return values without checks or copies. Instances cross Android component
 * or process boundaries through the Parcelable contract. writeToParcel flattens most fields in one
 * fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. The two sequences share no names or tags, so their order is the only link
 * between them and both must change together. Some fields are never written: the remarks,
 * isCloseAccnt, finalOrderPrice, downOrderPrice, backType, the payment-number history, the gold
 * and display flags and the delivery region. A rebuilt instance carries those at their initial
 * values.
 */
package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Parcelable so an order slice can be flattened into a Parcel and rebuilt by CREATOR.
 * Neither writeToParcel nor the Parcel constructor reads or writes any inherited state, so
 * whatever the superclass holds is not carried across a round trip.
 */
public class OrderShopInfo extends BaseProperties implements Parcelable {

	/**
	 * Identifier fields are boxed Longs, so an absent id stays null. writeToParcel stores them
	 * with writeValue, which writes a type tag before the value, so a null id comes back as null
	 * rather than turning into zero.
	 */
	private Long orderInfoId;
	private Long shopWaresId;
	private Long orderWaresInfoId;
	/**
	 * String fields go through writeString and readString, which both accept null, so a null
	 * string comes back as null.
	 */
	private String orderNo;
	private Long sourceId;
	private String sourceType;
	private String waresName;
	private String specDesc;
	/**
	 * Money and count fields are boxed as well and may be null. Unboxing one into a float or int
	 * without a null check throws NullPointerException.
	 */
	private Float singlePrice;
	private Float price;
	private Integer quantity;
	private String userNo;
	private String mobilePhone;
	/**
	 * Dates are not parceled as objects. writeToParcel writes getTime() milliseconds, or -1 when
	 * the field is null, and the Parcel constructor maps -1 back to null; every Date field in the
	 * class uses this scheme.
	 */
	private Date orderDate;
	private Float totalPrice;
	private String state;
	/**
	 * buyerRemark, sellerRemark and isCloseAccnt are left out of the parcel sequence, so after a
	 * round trip through CREATOR all three are null even if they were set before writing.
	 */
	private String buyerRemark;
	private String sellerRemark;
	private String isCloseAccnt;
	private String paymentNo;
	private String payBackReason;
	/**
	 * Nested objects are written with writeParcelable, which records each value's class so
	 * readParcelable can find its creator. A null reference is written as a null class name and
	 * comes back null.
	 */
	private GroupGoods groupGoods;
	/**
	 * wares and shopWares share the ShopWares type but are separate fields with separate parcel
	 * slots, read back in the order wares, datas, shopWares, matching the writer.
	 */
	private ShopWares wares;
	private CommonDataModel datas;
	private ShopWares shopWares;
	private Long userCouponId;
	private String consigneeAddress;
	private String alipayOrderNo;
	/**
	 * Attribute lists are written with writeList and read into a freshly created ArrayList, so on
	 * a rebuilt instance these lists are never null; a list that was null when written comes back
	 * empty.
	 */
	private List<GroupOrderAttr> groupOrderAttr;
	private List<WaresOrderAttr> waresOrderAttr;
	private Date shopCnfrmRcvTime;
	private Date userCnfrmRcvTime;
	private String consignee;
	private String rcvWaresAddress;
	private String cnfrmShopUserNo;
	private String cnfrmUserNo;
	private Date paymentTime;
	private String deliveryman;
	private String deliverymanTel;
	private Date deliverTime;
	private Date payBackTime;
	private Coupon shopCoupon;
	private Coupon globalCoupon;
	private String isUseCoupon;
	private Float couponRemission;
	/**
	 * Of the order-level prices, orderTotalPrice and shopOrderPrice are parceled but
	 * finalOrderPrice and downOrderPrice are not, so those two are null on any instance created by
	 * CREATOR.
	 */
	private Float orderTotalPrice;
	private Float finalOrderPrice;
	private Float downOrderPrice;
	private Float shopOrderPrice;
	private Long attrGroupId;

	private String coverImg;
	private String shopName;
	private String consumeManner;
	private String shopOrderNo;
	/**
	 * Written and read as a nested parcelable between orderType and dispatchWay, even though it is
	 * declared here among the shop fields.
	 */
	private PayBackApply payBackApply;
	/**
	 * backType has no slot in the parcel sequence, so it is null after a round trip.
	 */
	private String backType;
	private Long shopInfoId;
	private Long shopCouponId;
	private Long orderShopInfoId;
	/**
	 * Parceled like the attribute lists: writeList on the way out, and on the way in a new
	 * ArrayList filled by readList with OrderWareInfo's class loader.
	 */
	private List<OrderWareInfo> waresInfos;
	private ShopInfo shopInfo;
	private Float benifitAmount;
	private String userName;
	private Float useBalance;
	/**
	 * Primitive flag, so it defaults to false and cannot be null; its accessors are isUseGold()
	 * and setUseGold(). It is not written to the parcel, so a rebuilt instance always reads false.
	 */
	private boolean isUseGold;
	private String promoterEmpNo;
	private String userShopingCartId;
	private Long count;
	private String waresAttributeValueIdAll;
	/**
	 * Starts true on every new instance, including one built from a parcel, because field
	 * initializers run before the Parcel constructor body and this flag is never written. A false
	 * value set before parceling therefore reappears as true.
	 */
	private boolean showSubmit = true;
	/**
	 * Starts false and, like showSubmit, is not parceled, so it resets to false on any instance
	 * rebuilt through CREATOR.
	 */
	private boolean showDeliveryPrice = false;
	/**
	 * Written with writeTypedList and rebuilt with createTypedArrayList(Coupon.CREATOR). Unlike
	 * the lists filled by readList, a null list here is written as a negative length and comes
	 * back null.
	 */
	private List<Coupon> shopCoupons;
	private String promoterShopId;
	private String consigneeUser;
	//已使用的订单号数量
	private Integer paymentNoUsedNum;
	//历史订单号
	private List<PaymentNo> checkHistoryPaymentNos;
	//图片签收人
	private String consigneeSignature;
	//到点消费配置表
	private SysConRecTask sysConRecTask;
	//order_info的order_type
	private String orderType;
	/**是否配送*/
	private String dispatchWay;
	/**配送时间*/
	private Date deliveryDate;
	/**配送时间描述*/
	private String deliveryTimeDesc;
	/**大区代码(有配送就有值)*/
	private String areaNo;
	/**自行取货地点*/
	private String pickPlace;
	/**自行取货备注*/
	private String pickRemark;
	/**退单手续费*/
	private Float refundHandlingCharge;
	/**自提店铺Id*/
	private Long shopPickPlaceId;
	/*配送费用*/
	private Float deliveryMoney;
	
	/**是否参与满减享优惠 否  是*/
	private String isFavorPay;
	
	/**
	 * Declaration order does not follow parcel order: commetTimes is declared before
	 * sourcePlatform and placeOrderWay but is written after both of them and after
	 * isAllowRefundDown. The writeToParcel sequence, not the declarations, decides where a field
	 * sits in the parcel.
	 */
	private Integer commetTimes;
	
	/**
	 *来源平台
	 */
	private String sourcePlatform;
	
	/**
	 * 下单方式  0：普通下单  1：逗乐赚下单
	 */
	private String placeOrderWay;
	
	/**状态为未接单是否允许退款  0：不允许   1：允许*/
	private String isAllowRefundDown;
	/**推广者收益*/
	private Float promoterBenefit;
	
	/**推广者收益计算方式*/
	private String shareBenefitWay;
	
	/**
	 * Leaves every reference field null and the primitive flags at their initializers: showSubmit
	 * true, showDeliveryPrice and isUseGold false. Callers then fill the object through its
	 * setters.
	 */
	public OrderShopInfo() {}

	public String getAlipayOrderNo() {
		return alipayOrderNo;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public Long getAttrGroupId() {
		return attrGroupId;
	}

	public String getBackType() {
		return backType;
	}

	public Float getBenifitAmount() {
		return benifitAmount;
	}

	public String getBuyerRemark() {
		return buyerRemark;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the result show up in
	 * this order and in anything else holding the same list.
	 */
	public List<PaymentNo> getCheckHistoryPaymentNos() {
		return checkHistoryPaymentNos;
	}

	public String getCnfrmShopUserNo() {
		return cnfrmShopUserNo;
	}

	public String getCnfrmUserNo() {
		return cnfrmUserNo;
	}

	public Integer getCommetTimes() {
		return commetTimes;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public String getConsigneeSignature() {
		return consigneeSignature;
	}

	public String getConsigneeUser() {
		return consigneeUser;
	}

	public String getConsumeManner() {
		return consumeManner;
	}

	public Long getCount() {
		return count;
	}

	public Float getCouponRemission() {
		return couponRemission;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public CommonDataModel getDatas() {
		return datas;
	}

	/**
	 * Returns the stored Date instance, so calling setTime on the result changes this order's
	 * value as well.
	 */
	public Date getDeliverTime() {
		return deliverTime;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public Float getDeliveryMoney() {
		return deliveryMoney;
	}

	public String getDeliveryTimeDesc() {
		return deliveryTimeDesc;
	}

	public String getDeliveryman() {
		return deliveryman;
	}

	public String getDeliverymanTel() {
		return deliverymanTel;
	}

	public String getDispatchWay() {
		return dispatchWay;
	}

	public Float getDownOrderPrice() {
		return downOrderPrice;
	}

	public Float getFinalOrderPrice() {
		return finalOrderPrice;
	}

	public Coupon getGlobalCoupon() {
		return globalCoupon;
	}

	public GroupGoods getGroupGoods() {
		return groupGoods;
	}

	public List<GroupOrderAttr> getGroupOrderAttr() {
		return groupOrderAttr;
	}

	public String getIsAllowRefundDown() {
		return isAllowRefundDown;
	}

	public String getIsCloseAccnt() {
		return isCloseAccnt;
	}

	public String getIsFavorPay() {
		return isFavorPay;
	}

	public String getIsUseCoupon() {
		return isUseCoupon;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public Long getOrderInfoId() {
		return orderInfoId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public Long getOrderShopInfoId() {
		return orderShopInfoId;
	}

	public Float getOrderTotalPrice() {
		return orderTotalPrice;
	}

	public String getOrderType() {
		return orderType;
	}

	public Long getOrderWaresInfoId() {
		return orderWaresInfoId;
	}

	public PayBackApply getPayBackApply() {
		return payBackApply;
	}

	public String getPayBackReason() {
		return payBackReason;
	}

	public Date getPayBackTime() {
		return payBackTime;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public Integer getPaymentNoUsedNum() {
		return paymentNoUsedNum;
	}

	public Date getPaymentTime() {
		return paymentTime;
	}

	public String getPickPlace() {
		return pickPlace;
	}

	public String getPickRemark() {
		return pickRemark;
	}

	public String getPlaceOrderWay() {
		return placeOrderWay;
	}

	public Float getPrice() {
		return price;
	}

	public Float getPromoterBenefit() {
		return promoterBenefit;
	}

	public String getPromoterEmpNo() {
		return promoterEmpNo;
	}

	public String getPromoterShopId() {
		return promoterShopId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public String getRcvWaresAddress() {
		return rcvWaresAddress;
	}

	public Float getRefundHandlingCharge() {
		return refundHandlingCharge;
	}

	public String getSellerRemark() {
		return sellerRemark;
	}

	public String getShareBenefitWay() {
		return shareBenefitWay;
	}

	public Date getShopCnfrmRcvTime() {
		return shopCnfrmRcvTime;
	}

	public Coupon getShopCoupon() {
		return shopCoupon;
	}

	public Long getShopCouponId() {
		return shopCouponId;
	}

	public List<Coupon> getShopCoupons() {
		return shopCoupons;
	}

	/**
	 * shopDeliveryRegion is declared near the bottom of the class and never parceled, so this
	 * returns null on any instance created through CREATOR.
	 */
	public ShopDeliveryRegion getShopDeliveryRegion() {
		return shopDeliveryRegion;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public Long getShopInfoId() {
		return shopInfoId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopOrderNo() {
		return shopOrderNo;
	}

	public Float getShopOrderPrice() {
		return shopOrderPrice;
	}

	public Long getShopPickPlaceId() {
		return shopPickPlaceId;
	}

	public ShopWares getShopWares() {
		return shopWares;
	}

	public Long getShopWaresId() {
		return shopWaresId;
	}

	public Float getSinglePrice() {
		return singlePrice;
	}

	public Long getSourceId() {
		return sourceId;
	}

	public String getSourcePlatform() {
		return sourcePlatform;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getSpecDesc() {
		return specDesc;
	}

	public String getState() {
		return state;
	}

	public SysConRecTask getSysConRecTask() {
		return sysConRecTask;
	}

	public Float getTotalPrice() {
		return totalPrice;
	}

	public Float getUseBalance() {
		return useBalance;
	}

	public Date getUserCnfrmRcvTime() {
		return userCnfrmRcvTime;
	}

	public Long getUserCouponId() {
		return userCouponId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNo() {
		return userNo;
	}

	public String getUserShopingCartId() {
		return userShopingCartId;
	}

	/**
	 * wares is a separate field from shopWares even though both hold a ShopWares. Setting one
	 * leaves the other untouched, and each has its own parcel slot.
	 */
	public ShopWares getWares() {
		return wares;
	}

	public String getWaresAttributeValueIdAll() {
		return waresAttributeValueIdAll;
	}

	public List<OrderWareInfo> getWaresInfos() {
		return waresInfos;
	}

	public String getWaresName() {
		return waresName;
	}

	public List<WaresOrderAttr> getWaresOrderAttr() {
		return waresOrderAttr;
	}

	public boolean isShowDeliveryPrice() {
		return showDeliveryPrice;
	}

	public boolean isShowSubmit() {
		return showSubmit;
	}

	public boolean isUseGold() {
		return isUseGold;
	}

	public void setAlipayOrderNo(String alipayOrderNo) {
		this.alipayOrderNo = alipayOrderNo;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setAttrGroupId(Long attrGroupId) {
		this.attrGroupId = attrGroupId;
	}

	public void setBackType(String backType) {
		this.backType = backType;
	}

	public void setBenifitAmount(Float benifitAmount) {
		this.benifitAmount = benifitAmount;
	}

	public void setBuyerRemark(String buyerRemark) {
		this.buyerRemark = buyerRemark;
	}

	/**
	 * Keeps the caller's list object rather than a copy. This list is not parceled, so it is null
	 * again on an instance rebuilt through CREATOR.
	 */
	public void setCheckHistoryPaymentNos(List<PaymentNo> checkHistoryPaymentNos) {
		this.checkHistoryPaymentNos = checkHistoryPaymentNos;
	}

	public void setCnfrmShopUserNo(String cnfrmShopUserNo) {
		this.cnfrmShopUserNo = cnfrmShopUserNo;
	}

	public void setCnfrmUserNo(String cnfrmUserNo) {
		this.cnfrmUserNo = cnfrmUserNo;
	}

	public void setCommetTimes(Integer commetTimes) {
		this.commetTimes = commetTimes;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public void setConsigneeSignature(String consigneeSignature) {
		this.consigneeSignature = consigneeSignature;
	}

	public void setConsigneeUser(String consigneeUser) {
		this.consigneeUser = consigneeUser;
	}

	public void setConsumeManner(String consumeManner) {
		this.consumeManner = consumeManner;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public void setCouponRemission(Float couponRemission) {
		this.couponRemission = couponRemission;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setDatas(CommonDataModel datas) {
		this.datas = datas;
	}

	public void setDeliverTime(Date deliverTime) {
		this.deliverTime = deliverTime;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public void setDeliveryMoney(Float deliveryMoney) {
		this.deliveryMoney = deliveryMoney;
	}

	public void setDeliveryTimeDesc(String deliveryTimeDesc) {
		this.deliveryTimeDesc = deliveryTimeDesc;
	}

	public void setDeliveryman(String deliveryman) {
		this.deliveryman = deliveryman;
	}

	public void setDeliverymanTel(String deliverymanTel) {
		this.deliverymanTel = deliverymanTel;
	}

	public void setDispatchWay(String dispatchWay) {
		this.dispatchWay = dispatchWay;
	}

	public void setDownOrderPrice(Float downOrderPrice) {
		this.downOrderPrice = downOrderPrice;
	}

	public void setFinalOrderPrice(Float finalOrderPrice) {
		this.finalOrderPrice = finalOrderPrice;
	}

	public void setGlobalCoupon(Coupon globalCoupon) {
		this.globalCoupon = globalCoupon;
	}

	public void setGroupGoods(GroupGoods groupGoods) {
		this.groupGoods = groupGoods;
	}

	public void setGroupOrderAttr(List<GroupOrderAttr> groupOrderAttr) {
		this.groupOrderAttr = groupOrderAttr;
	}

	public void setIsAllowRefundDown(String isAllowRefundDown) {
		this.isAllowRefundDown = isAllowRefundDown;
	}

	public void setIsCloseAccnt(String isCloseAccnt) {
		this.isCloseAccnt = isCloseAccnt;
	}

	public void setIsFavorPay(String isFavorPay) {
		this.isFavorPay = isFavorPay;
	}

	public void setIsUseCoupon(String isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderInfoId(Long orderInfoId) {
		this.orderInfoId = orderInfoId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderShopInfoId(Long orderShopInfoId) {
		this.orderShopInfoId = orderShopInfoId;
	}

	public void setOrderTotalPrice(Float orderTotalPrice) {
		this.orderTotalPrice = orderTotalPrice;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOrderWaresInfoId(Long orderWaresInfoId) {
		this.orderWaresInfoId = orderWaresInfoId;
	}

	public void setPayBackApply(PayBackApply payBackApply) {
		this.payBackApply = payBackApply;
	}

	public void setPayBackReason(String payBackReason) {
		this.payBackReason = payBackReason;
	}

	public void setPayBackTime(Date payBackTime) {
		this.payBackTime = payBackTime;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public void setPaymentNoUsedNum(Integer paymentNoUsedNum) {
		this.paymentNoUsedNum = paymentNoUsedNum;
	}

	public void setPaymentTime(Date paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setPickPlace(String pickPlace) {
		this.pickPlace = pickPlace;
	}

	public void setPickRemark(String pickRemark) {
		this.pickRemark = pickRemark;
	}

	public void setPlaceOrderWay(String placeOrderWay) {
		this.placeOrderWay = placeOrderWay;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public void setPromoterBenefit(Float promoterBenefit) {
		this.promoterBenefit = promoterBenefit;
	}

	public void setPromoterEmpNo(String promoterEmpNo) {
		this.promoterEmpNo = promoterEmpNo;
	}

	public void setPromoterShopId(String promoterShopId) {
		this.promoterShopId = promoterShopId;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setRcvWaresAddress(String rcvWaresAddress) {
		this.rcvWaresAddress = rcvWaresAddress;
	}

	public void setRefundHandlingCharge(Float refundHandlingCharge) {
		this.refundHandlingCharge = refundHandlingCharge;
	}

	public void setSellerRemark(String sellerRemark) {
		this.sellerRemark = sellerRemark;
	}

	public void setShareBenefitWay(String shareBenefitWay) {
		this.shareBenefitWay = shareBenefitWay;
	}

	public void setShopCnfrmRcvTime(Date shopCnfrmRcvTime) {
		this.shopCnfrmRcvTime = shopCnfrmRcvTime;
	}

	public void setShopCoupon(Coupon shopCoupon) {
		this.shopCoupon = shopCoupon;
	}

	public void setShopCouponId(Long shopCouponId) {
		this.shopCouponId = shopCouponId;
	}

	public void setShopCoupons(List<Coupon> shopCoupons) {
		this.shopCoupons = shopCoupons;
	}

	public void setShopDeliveryRegion(ShopDeliveryRegion shopDeliveryRegion) {
		this.shopDeliveryRegion = shopDeliveryRegion;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public void setShopInfoId(Long shopInfoId) {
		this.shopInfoId = shopInfoId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopOrderNo(String shopOrderNo) {
		this.shopOrderNo = shopOrderNo;
	}

	public void setShopOrderPrice(Float shopOrderPrice) {
		this.shopOrderPrice = shopOrderPrice;
	}

	public void setShopPickPlaceId(Long shopPickPlaceId) {
		this.shopPickPlaceId = shopPickPlaceId;
	}

	public void setShopWares(ShopWares shopWares) {
		this.shopWares = shopWares;
	}

	public void setShopWaresId(Long shopWaresId) {
		this.shopWaresId = shopWaresId;
	}

	public void setShowDeliveryPrice(boolean showDeliveryPrice) {
		this.showDeliveryPrice = showDeliveryPrice;
	}

	public void setShowSubmit(boolean showSubmit) {
		this.showSubmit = showSubmit;
	}

	public void setSinglePrice(Float singlePrice) {
		this.singlePrice = singlePrice;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourcePlatform(String sourcePlatform) {
		this.sourcePlatform = sourcePlatform;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public void setSpecDesc(String specDesc) {
		this.specDesc = specDesc;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSysConRecTask(SysConRecTask sysConRecTask) {
		this.sysConRecTask = sysConRecTask;
	}

	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUseBalance(Float useBalance) {
		this.useBalance = useBalance;
	}

	public void setUseGold(boolean isUseGold) {
		this.isUseGold = isUseGold;
	}

	public void setUserCnfrmRcvTime(Date userCnfrmRcvTime) {
		this.userCnfrmRcvTime = userCnfrmRcvTime;
	}

	public void setUserCouponId(Long userCouponId) {
		this.userCouponId = userCouponId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setUserShopingCartId(String userShopingCartId) {
		this.userShopingCartId = userShopingCartId;
	}

	public void setWares(ShopWares wares) {
		this.wares = wares;
	}

	public void setWaresAttributeValueIdAll(String waresAttributeValueIdAll) {
		this.waresAttributeValueIdAll = waresAttributeValueIdAll;
	}

	/**
	 * Stores the reference as given, and null is accepted. An instance later rebuilt from a parcel
	 * holds an empty list in its place, because the reader always creates one.
	 */
	public void setWaresInfos(List<OrderWareInfo> waresInfos) {
		this.waresInfos = waresInfos;
	}

	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}

	public void setWaresOrderAttr(List<WaresOrderAttr> waresOrderAttr) {
		this.waresOrderAttr = waresOrderAttr;
	}

	/**配送店铺大区*/
	private ShopDeliveryRegion shopDeliveryRegion;
	
	/**
	 * Returns 0 because no field here holds a file descriptor, which is the only content the
	 * bitmask can report.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	/**
	 * Appends fields to dest in one fixed order with no field names or markers, so the Parcel
	 * constructor can only recover them by reading the same kinds of values in the same order.
	 * Inserting, removing or reordering a write without the matching read shifts every later
	 * field, producing wrong values or ClassCastException on the boxed casts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		  dest.writeValue(this.orderInfoId);
	        dest.writeValue(this.shopWaresId);
	        dest.writeValue(this.orderWaresInfoId);
	        dest.writeString(this.orderNo);
	        dest.writeValue(this.sourceId);
	        dest.writeString(this.sourceType);
	        dest.writeString(this.waresName);
	        dest.writeString(this.specDesc);
	        dest.writeValue(this.singlePrice);
	        dest.writeValue(this.price);
	        dest.writeValue(this.quantity);
	        dest.writeString(this.userNo);
	        dest.writeString(this.mobilePhone);
	        // Writes milliseconds since the epoch, or -1 for a null date, so the slot is always
	        // one long whether or not a date is present. For example, a date holding 1000 ms
	        // writes 1000 and is read back as new Date(1000).
	        dest.writeLong(this.orderDate != null ? this.orderDate.getTime() : -1);
	        dest.writeValue(this.totalPrice);
	        dest.writeString(this.state);
	        dest.writeString(this.paymentNo);
	        dest.writeString(this.payBackReason);
	        // flags is passed down so nested objects see the same write flags the caller gave this
	        // object.
	        dest.writeParcelable(this.groupGoods, flags);
	        dest.writeParcelable(this.wares, flags);
	        dest.writeParcelable(this.datas, flags);
	        dest.writeParcelable(this.shopWares, flags);
	        dest.writeValue(this.userCouponId);
	        dest.writeString(this.consigneeAddress);
	        dest.writeString(this.alipayOrderNo);
	        // writeList stores the size followed by each element through writeValue, so every
	        // element must be a type Parcel can write, such as a Parcelable. The reader resolves
	        // those elements with GroupOrderAttr's class loader.
	        dest.writeList(this.groupOrderAttr);
	        dest.writeList(this.waresOrderAttr);
	        dest.writeLong(this.shopCnfrmRcvTime != null ? this.shopCnfrmRcvTime.getTime() : -1);
	        dest.writeLong(this.userCnfrmRcvTime != null ? this.userCnfrmRcvTime.getTime() : -1);
	        dest.writeString(this.consignee);
	        dest.writeString(this.rcvWaresAddress);
	        dest.writeString(this.cnfrmShopUserNo);
	        dest.writeString(this.cnfrmUserNo);
	        dest.writeLong(this.paymentTime != null ? this.paymentTime.getTime() : -1);
	        dest.writeString(this.deliveryman);
	        dest.writeString(this.deliverymanTel);
	        dest.writeLong(this.deliverTime != null ? this.deliverTime.getTime() : -1);
	        dest.writeLong(this.payBackTime != null ? this.payBackTime.getTime() : -1);
	        dest.writeParcelable(this.shopCoupon, flags);
	        dest.writeParcelable(this.globalCoupon, flags);
	        // Writes each element's contents without its class name, so the reader builds every
	        // element through Coupon.CREATOR as a Coupon, whatever its runtime class was.
	        dest.writeTypedList(this.shopCoupons);
	        dest.writeString(this.isUseCoupon);
	        dest.writeValue(this.couponRemission);
	        dest.writeValue(this.orderTotalPrice);
	        dest.writeValue(this.shopOrderPrice);
	        dest.writeValue(this.attrGroupId);
	        dest.writeString(this.coverImg);
	        dest.writeString(this.shopName);
	        dest.writeString(this.consumeManner);
	        dest.writeString(this.shopOrderNo);
	        dest.writeValue(this.shopInfoId);
	        dest.writeValue(this.shopCouponId);
	        dest.writeValue(this.orderShopInfoId);
	        dest.writeList(this.waresInfos);
	        dest.writeParcelable(this.shopInfo, flags);
	        dest.writeValue(this.benifitAmount);
	        dest.writeString(this.userName);
	        dest.writeValue(this.useBalance);
	        dest.writeString(this.promoterEmpNo);
	        dest.writeString(this.userShopingCartId);
	        dest.writeValue(this.count);
	        dest.writeString(this.waresAttributeValueIdAll);
	        dest.writeString(this.promoterShopId);
	        dest.writeString(this.consigneeUser);
	        dest.writeValue(this.paymentNoUsedNum);
	        dest.writeString(this.consigneeSignature);
	        dest.writeParcelable(this.sysConRecTask, flags);
	        dest.writeString(this.orderType);
	        dest.writeParcelable(this.payBackApply, flags);
	        dest.writeString(this.dispatchWay);
	        dest.writeLong(this.deliveryDate != null ? this.deliveryDate.getTime() : -1);
	        dest.writeString(this.deliveryTimeDesc);
	        dest.writeString(this.areaNo);
	        dest.writeString(this.pickPlace);
	        dest.writeString(this.pickRemark);
	        dest.writeValue(this.refundHandlingCharge);
	        dest.writeValue(this.shopPickPlaceId);
	        dest.writeValue(this.deliveryMoney);
	        dest.writeString(this.isFavorPay);
	        // Must match the read order in OrderShopInfo(Parcel)
	        dest.writeString(this.placeOrderWay);
	        // The trailing writes after isFavorPay run placeOrderWay, sourcePlatform,
	        // isAllowRefundDown, commetTimes, promoterBenefit, shareBenefitWay. A field appended
	        // after shareBenefitWay must also be read after shareBenefitWay in the Parcel
	        // constructor.
	        dest.writeString(this.sourcePlatform);
	        dest.writeString(this.isAllowRefundDown);
	        dest.writeValue(this.commetTimes);
	        dest.writeValue(this.promoterBenefit);
	        dest.writeString(this.shareBenefitWay);
	}
	
	 /**
	  * Rebuilds an instance from a Parcel positioned at data written by writeToParcel; it is
	  * protected so outside callers go through CREATOR. Field initializers run before this body,
	  * so showSubmit is true and every unwritten field keeps its default.
	  */
	 protected OrderShopInfo(Parcel in) {
	        // readValue reads the type tag that writeValue stored and returns a boxed value or
	        // null. The class loader argument only matters for Parcelable or Serializable values,
	        // and the cast fails if this slot holds a different type.
	        this.orderInfoId = (Long) in.readValue(Long.class.getClassLoader());
	        this.shopWaresId = (Long) in.readValue(Long.class.getClassLoader());
	        this.orderWaresInfoId = (Long) in.readValue(Long.class.getClassLoader());
	        this.orderNo = in.readString();
	        this.sourceId = (Long) in.readValue(Long.class.getClassLoader());
	        this.sourceType = in.readString();
	        this.waresName = in.readString();
	        this.specDesc = in.readString();
	        this.singlePrice = (Float) in.readValue(Float.class.getClassLoader());
	        this.price = (Float) in.readValue(Float.class.getClassLoader());
	        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
	        this.userNo = in.readString();
	        this.mobilePhone = in.readString();
	        // Reads the long slot written for orderDate: -1 becomes null, and any other value
	        // becomes a new Date with those milliseconds.
	        long tmpOrderDate = in.readLong();
	        this.orderDate = tmpOrderDate == -1 ? null : new Date(tmpOrderDate);
	        this.totalPrice = (Float) in.readValue(Float.class.getClassLoader());
	        this.state = in.readString();
	        this.paymentNo = in.readString();
	        this.payBackReason = in.readString();
	        // readParcelable uses the class name stored by the writer, together with the given
	        // loader, to find the creator. ShopWares' loader is used again for shopWares three
	        // lines below.
	        this.groupGoods = in.readParcelable(GroupGoods.class.getClassLoader());
	        this.wares = in.readParcelable(ShopWares.class.getClassLoader());
	        this.datas = in.readParcelable(CommonDataModel.class.getClassLoader());
	        this.shopWares = in.readParcelable(ShopWares.class.getClassLoader());
	        this.userCouponId = (Long) in.readValue(Long.class.getClassLoader());
	        this.consigneeAddress = in.readString();
	        this.alipayOrderNo = in.readString();
	        // The list is created before readList fills it, so groupOrderAttr is non-null
	        // afterwards even when null was written.
	        this.groupOrderAttr = new ArrayList<GroupOrderAttr>();
	        in.readList(this.groupOrderAttr, GroupOrderAttr.class.getClassLoader());
	        this.waresOrderAttr = new ArrayList<WaresOrderAttr>();
	        in.readList(this.waresOrderAttr, WaresOrderAttr.class.getClassLoader());
	        long tmpShopCnfrmRcvTime = in.readLong();
	        this.shopCnfrmRcvTime = tmpShopCnfrmRcvTime == -1 ? null : new Date(tmpShopCnfrmRcvTime);
	        long tmpUserCnfrmRcvTime = in.readLong();
	        this.userCnfrmRcvTime = tmpUserCnfrmRcvTime == -1 ? null : new Date(tmpUserCnfrmRcvTime);
	        this.consignee = in.readString();
	        this.rcvWaresAddress = in.readString();
	        this.cnfrmShopUserNo = in.readString();
	        this.cnfrmUserNo = in.readString();
	        long tmpPaymentTime = in.readLong();
	        this.paymentTime = tmpPaymentTime == -1 ? null : new Date(tmpPaymentTime);
	        this.deliveryman = in.readString();
	        this.deliverymanTel = in.readString();
	        long tmpDeliverTime = in.readLong();
	        this.deliverTime = tmpDeliverTime == -1 ? null : new Date(tmpDeliverTime);
	        long tmpPayBackTime = in.readLong();
	        this.payBackTime = tmpPayBackTime == -1 ? null : new Date(tmpPayBackTime);
	        this.shopCoupon = in.readParcelable(Coupon.class.getClassLoader());
	        this.globalCoupon = in.readParcelable(Coupon.class.getClassLoader());
	        // Returns null for a list written as null; otherwise builds each element with
	        // Coupon.CREATOR, mirroring writeTypedList in the writer.
	        this.shopCoupons = in.createTypedArrayList(Coupon.CREATOR);
	        this.isUseCoupon = in.readString();
	        this.couponRemission = (Float) in.readValue(Float.class.getClassLoader());
	        this.orderTotalPrice = (Float) in.readValue(Float.class.getClassLoader());
	        this.shopOrderPrice = (Float) in.readValue(Float.class.getClassLoader());
	        this.attrGroupId = (Long) in.readValue(Long.class.getClassLoader());
	        this.coverImg = in.readString();
	        this.shopName = in.readString();
	        this.consumeManner = in.readString();
	        this.shopOrderNo = in.readString();
	        this.shopInfoId = (Long) in.readValue(Long.class.getClassLoader());
	        this.shopCouponId = (Long) in.readValue(Long.class.getClassLoader());
	        this.orderShopInfoId = (Long) in.readValue(Long.class.getClassLoader());
	        this.waresInfos = new ArrayList<OrderWareInfo>();
	        in.readList(this.waresInfos, OrderWareInfo.class.getClassLoader());
	        this.shopInfo = in.readParcelable(ShopInfo.class.getClassLoader());
	        this.benifitAmount = (Float) in.readValue(Float.class.getClassLoader());
	        this.userName = in.readString();
	        this.useBalance = (Float) in.readValue(Float.class.getClassLoader());
	        this.promoterEmpNo = in.readString();
	        this.userShopingCartId = in.readString();
	        this.count = (Long) in.readValue(Long.class.getClassLoader());
	        this.waresAttributeValueIdAll = in.readString();
	        this.promoterShopId = in.readString();
	        this.consigneeUser = in.readString();
	        this.paymentNoUsedNum = (Integer) in.readValue(Integer.class.getClassLoader());
	        this.consigneeSignature = in.readString();
	        this.sysConRecTask = in.readParcelable(SysConRecTask.class.getClassLoader());
	        this.orderType = in.readString();
	        this.payBackApply = in.readParcelable(PayBackApply.class.getClassLoader());
	        this.dispatchWay = in.readString();
	        long tmpDeliveryDate = in.readLong();
	        this.deliveryDate = tmpDeliveryDate == -1 ? null : new Date(tmpDeliveryDate);
	        this.deliveryTimeDesc = in.readString();
	        this.areaNo = in.readString();
	        this.pickPlace = in.readString();
	        this.pickRemark = in.readString();
	        this.refundHandlingCharge = (Float) in.readValue(Float.class.getClassLoader());
	        this.shopPickPlaceId = (Long) in.readValue(Long.class.getClassLoader());
	        this.deliveryMoney = (Float) in.readValue(Float.class.getClassLoader());
	        this.isFavorPay = in.readString();
	        // Reads the trailing fields in the order they were written after isFavorPay, ending
	        // with shareBenefitWay, which must stay the last read to match the last write.
	        this.placeOrderWay = in.readString();
	        this.sourcePlatform = in.readString();
	        this.isAllowRefundDown = in.readString();
	        this.commetTimes = (Integer) in.readValue(Integer.class.getClassLoader());
	        this.promoterBenefit = (Float) in.readValue(Float.class.getClassLoader());
	        this.shareBenefitWay = in.readString();
	    }
	 
	 
	    /**
	     * Android looks up this public static field named CREATOR to rebuild instances, for
	     * example when an OrderShopInfo is read back from a Bundle or Intent. Without it,
	     * unparceling this type fails.
	     */
	    public static final Parcelable.Creator<OrderShopInfo> CREATOR = new Parcelable.Creator<OrderShopInfo>() {
	        @Override
	        public OrderShopInfo createFromParcel(Parcel source) {
	            // Delegates to the Parcel constructor, which consumes the slots writeToParcel
	            // wrote for one instance and leaves the parcel positioned after them.
	            return new OrderShopInfo(source);
	        }

	        @Override
	        public OrderShopInfo[] newArray(int size) {
	            // Returns an array of nulls of the requested size, which the framework fills when
	            // it reads arrays of this type.
	            return new OrderShopInfo[size];
	        }
	    };

}
