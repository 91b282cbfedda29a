/*
 * Holds one pickup place belonging to a shop, with the shop's id, the place's name, address and
 * remark, its coordinates, its list of PickTime slots, a selection flag and a text form of the
 * pick times. Every member is a plain getter or setter with no checks or derived values, on top of
 * whatever BaseProperties adds.
 */
package com.valnovo.fujinfamily.bean;

import java.util.List;

public class ShopPickPlace extends BaseProperties {

	private Long shopPickPlaceId,shopInfoId;
	
	private String pickPlace,remark,addressDetail;
	
	/**
	 * Both coordinates are Long, so they hold whole numbers only and are stored exactly as given.
	 */
	private Long  latitude,longitude;
	
	
	/**
	 * The same list object passed to setPickTimeList is kept and handed back by getPickTimeList.
	 */
	private List<PickTime> pickTimeList;
	
	/**
	 * Starts false and changes only through setSelect.
	 */
	private boolean isSelect;
	
	/**
	 * Kept apart from pickTimeList; nothing here builds one from the other, so the caller keeps
	 * them in step.
	 */
	private String pickTimeStr;


	public String getAddressDetail() {
		return addressDetail;
	}


	public Long getLatitude() {
		return latitude;
	}


	public Long getLongitude() {
		return longitude;
	}


	public String getPickPlace() {
		return pickPlace;
	}


	public List<PickTime> getPickTimeList() {
		return pickTimeList;
	}


	public String getPickTimeStr() {
		return pickTimeStr;
	}


	public String getRemark() {
		return remark;
	}


	public Long getShopInfoId() {
		return shopInfoId;
	}
	

	public Long getShopPickPlaceId() {
		return shopPickPlaceId;
	}


	public boolean isSelect() {
		return isSelect;
	}


	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}


	public void setLatitude(Long latitude) {
		this.latitude = latitude;
	}


	public void setLongitude(Long longitude) {
		this.longitude = longitude;
	}


	public void setPickPlace(String pickPlace) {
		this.pickPlace = pickPlace;
	}


	public void setPickTimeList(List<PickTime> timeList) {
		this.pickTimeList = timeList;
	}


	public void setPickTimeStr(String pickTimeStr) {
		this.pickTimeStr = pickTimeStr;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}


	public void setShopInfoId(Long shopInfoId) {
		this.shopInfoId = shopInfoId;
	}


	public void setShopPickPlaceId(Long shopPickPlaceId) {
		this.shopPickPlaceId = shopPickPlaceId;
	}

	
	
	
}
