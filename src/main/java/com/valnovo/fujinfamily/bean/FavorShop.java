/*
 * Holds one discount rule for a shop as a mutable bean, combining amount and date terms with two
 * child lists and an optional ShopInfo. Each field has a plain getter and setter with no
 * validation. No check ties startDate to endDate or picks which of discount and minusAmount
 * applies. The shopInfo object and shopInfoId are set separately and are not kept in step.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;

/**
 * 优惠类Bean
 *
 */
public class FavorShop extends BaseProperties {

	private String disableClass;

	/**
	 * This is a boxed Float, null until set. Unboxing a null value throws NullPointerException,
	 * and Float arithmetic is approximate.
	 */
	private Float discount;

	private Date endDate;

	private String favorPayType;

	/**
	 * The list getters return the stored list itself, so adding to or removing from a returned
	 * list changes this bean. Both lists are null until set.
	 */
	private List<FavorShopDisDay> favorShopDisDays;

	private Long favorShopId;

	private List<FavorShopPeriod> favorShopPeriods;

	private Float fulfilQuota;

	/**
	 * isOverlap, isValidUse and state are free strings, and these setters impose no allowed
	 * values.
	 */
	private String isOverlap;

	private String isValidUse;

	private Float minusAmount;

	private Float minusTopLimit;

	private ShopInfo shopInfo;

	private Long shopInfoId;

	/**
	 * The getter returns the same Date object that was stored, so changes made through it alter
	 * this rule.
	 */
	private Date startDate;

	private String state;

	public String getDisableClass() {
		return disableClass;
	}

	public Float getDiscount() {
		return discount;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getFavorPayType() {
		return favorPayType;
	}

	public List<FavorShopDisDay> getFavorShopDisDays() {
		return favorShopDisDays;
	}

	public Long getFavorShopId() {
		return favorShopId;
	}

	public List<FavorShopPeriod> getFavorShopPeriods() {
		return favorShopPeriods;
	}

	public Float getFulfilQuota() {
		return fulfilQuota;
	}

	public String getIsOverlap() {
		return isOverlap;
	}

	public String getIsValidUse() {
		return isValidUse;
	}

	public Float getMinusAmount() {
		return minusAmount;
	}

	public Float getMinusTopLimit() {
		return minusTopLimit;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public Long getShopInfoId() {
		return shopInfoId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getState() {
		return state;
	}

	public void setDisableClass(String disableClass) {
		this.disableClass = disableClass;
	}

	public void setDiscount(Float discount) {
		this.discount = discount;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setFavorPayType(String favorPayType) {
		this.favorPayType = favorPayType;
	}

	public void setFavorShopDisDays(List<FavorShopDisDay> favorShopDisDays) {
		this.favorShopDisDays = favorShopDisDays;
	}

	public void setFavorShopId(Long favorShopId) {
		this.favorShopId = favorShopId;
	}

	public void setFavorShopPeriods(List<FavorShopPeriod> favorShopPeriods) {
		this.favorShopPeriods = favorShopPeriods;
	}

	public void setFulfilQuota(Float fulfilQuota) {
		this.fulfilQuota = fulfilQuota;
	}

	public void setIsOverlap(String isOverlap) {
		this.isOverlap = isOverlap;
	}

	public void setIsValidUse(String isValidUse) {
		this.isValidUse = isValidUse;
	}

	public void setMinusAmount(Float minusAmount) {
		this.minusAmount = minusAmount;
	}

	public void setMinusTopLimit(Float minusTopLimit) {
		this.minusTopLimit = minusTopLimit;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public void setShopInfoId(Long shopInfoId) {
		this.shopInfoId = shopInfoId;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	
}
