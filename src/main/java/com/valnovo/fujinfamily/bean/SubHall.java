/*
 * Holds one sub-hall of a hall: its ids, name, image, date range and category string, plus the
 * wares and shops shown in it. Wares appear in three forms: two lists and a map from string keys
 * to lists. All members are plain getters and setters, and nothing here fills one form of the
 * wares from another.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SubHall extends BaseProperties {

	/**
	 * hallId links to the parent hall; imgGroupNo sits alongside imgUrl as a second image
	 * reference.
	 */
	private Long subHallId,imgGroupNo,hallId;
	
	/**
	 * waresCategorys is a single string; this class does not split or parse it.
	 */
	private String  imgUrl,subHallName,waresCategorys;
	
	/**
	 * Stored as given; nothing here checks that startDate comes before endDate.
	 */
	private Date startDate,endDate;

	/**
	 * Two separate ware lists, kept and returned by reference.
	 */
	private List<ShopWares> perfectWares,subHallWares;
	
	private List<SubHallShop> subHallShop;
	
	/**
	 * Filled only through its setter. It is never rebuilt from subHallWares or waresCategorys.
	 */
	private Map<String, List<ShopWares>> subHallWaresMap;
	
	public Date getEndDate() {
		return endDate;
	}


	public Long getHallId() {
		return hallId;
	}


	public Long getImgGroupNo() {
		return imgGroupNo;
	}


	public String getImgUrl() {
		return imgUrl;
	}


	public List<ShopWares> getPerfectWares() {
		return perfectWares;
	}


	public Date getStartDate() {
		return startDate;
	}


	public Long getSubHallId() {
		return subHallId;
	}


	public String getSubHallName() {
		return subHallName;
	}


	public List<SubHallShop> getSubHallShop() {
		return subHallShop;
	}


	public List<ShopWares> getSubHallWares() {
		return subHallWares;
	}


	public Map<String, List<ShopWares>> getSubHallWaresMap() {
		return subHallWaresMap;
	}


	public String getWaresCategorys() {
		return waresCategorys;
	}


	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}


	public void setHallId(Long hallId) {
		this.hallId = hallId;
	}


	public void setImgGroupNo(Long imgGroupNo) {
		this.imgGroupNo = imgGroupNo;
	}


	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}


	public void setPerfectWares(List<ShopWares> perfectWares) {
		this.perfectWares = perfectWares;
	}


	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}


	public void setSubHallId(Long subHallId) {
		this.subHallId = subHallId;
	}


	public void setSubHallName(String subHallName) {
		this.subHallName = subHallName;
	}


	public void setSubHallShop(List<SubHallShop> subHallShop) {
		this.subHallShop = subHallShop;
	}


	public void setSubHallWares(List<ShopWares> subHallWares) {
		this.subHallWares = subHallWares;
	}


	/**
	 * Keeps the caller's map itself, so changes made to it later show through the getter.
	 */
	public void setSubHallWaresMap(Map<String, List<ShopWares>> subHallWaresMap) {
		this.subHallWaresMap = subHallWaresMap;
	}


	public void setWaresCategorys(String waresCategorys) {
		this.waresCategorys = waresCategorys;
	}

	
	
	
}
