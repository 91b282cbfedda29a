/*
 * Holds one order's data (identifiers, the ordered item or group, price, quantity, contact, date,
 * state and payment details), each read and written through a plain getter and setter with no
 * checks or derived values.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

/**
 * 订单信息
 * 
 */
public class OrderInfo extends BaseProperties {

	private Long orderInfoId;
	
	private Long sourceId;
	
	private GroupGoods groupGoods;
	
	/**
	 * Separate from shopWares though both are ShopWares: setWares and setShopWares each fill only
	 * their own field.
	 */
	private ShopWares wares;
	
	private String orderNo;
	
	private String waresName;
	
	// 单价
	private float singlePrice;

	// 数量
	private float quantity;

	// 电话号码
	private String mobilePhone;

	private String specDesc;
	
	// 金额
	private float totalPrice;
	
	private String userNo;
	
	private Date orderDate;
	
	private String state;
	
	//回退理由
	private String payBackReason;
	
	private String paymentNo;
	
	private CommonDataModel datas;
	
	private ShopWares shopWares;
	
	private String sourceType;

	public CommonDataModel getDatas() {
		return datas;
	}

	public void setDatas(CommonDataModel datas) {
		this.datas = datas;
	}

	public ShopWares getShopWares() {
		return shopWares;
	}

	public void setShopWares(ShopWares shopWares) {
		this.shopWares = shopWares;
	}

	public GroupGoods getGroupGoods() {
		return groupGoods;
	}

	/**
	 * groupGoods and wares may both be set at once; nothing here makes them exclusive.
	 */
	public void setGroupGoods(GroupGoods groupGoods) {
		this.groupGoods = groupGoods;
	}

	public ShopWares getWares() {
		return wares;
	}

	public void setWares(ShopWares wares) {
		this.wares = wares;
	}

	/**
	 * Long ids stay null until set, while the float fields default to 0.
	 */
	public Long getOrderInfoId() {
		return orderInfoId;
	}

	public void setOrderInfoId(Long orderInfoId) {
		this.orderInfoId = orderInfoId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getWaresName() {
		return waresName;
	}

	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}

	public float getSinglePrice() {
		return singlePrice;
	}

	/**
	 * Prices and amounts are float, so values such as 0.1 are not held exactly.
	 */
	public void setSinglePrice(float singlePrice) {
		this.singlePrice = singlePrice;
	}

	public float getQuantity() {
		return quantity;
	}

	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this order's date.
	 */
	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	/**
	 * Returns the amount as set; it is not computed from singlePrice and quantity here.
	 */
	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Long getSourceId() {
		return sourceId;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}

	public String getSpecDesc() {
		return specDesc;
	}

	public void setSpecDesc(String specDesc) {
		this.specDesc = specDesc;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPayBackReason() {
		return payBackReason;
	}

	public void setPayBackReason(String payBackReason) {
		this.payBackReason = payBackReason;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
