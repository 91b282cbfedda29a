/*
 * Describes a category node that can hold child categories in cateGoryList and the wares under it
 * in categoryWares, plus a selection flag. The string fields categoryNo and categroyNoUp sit next
 * to the child list, but nothing in this class links them, so building or walking a tree is left
 * to the caller.
 */
package com.valnovo.fujinfamily.bean;

import java.util.List;

public class WaresCategoryInfo extends BaseProperties {
	
	private Long waresCategoryInfoId;

	private String categoryNo;

	private String categoryName;

	private String categroyNoUp;

	private String itemNo;

	/**
	 * Stored as a String rather than a boolean, so callers must compare it against whatever text
	 * the data uses.
	 */
	private String isLeaf;

	private List<WaresCategoryInfo> cateGoryList;

	private boolean isSelected;

	private List<ShopWares> categoryWares;

	/**
	 * Leaves every field null, or false for the flag.
	 */
	public WaresCategoryInfo() {
	}

	public List<WaresCategoryInfo> getCateGoryList() {
		return cateGoryList;
	}

	public void setCateGoryList(List<WaresCategoryInfo> cateGoryList) {
		this.cateGoryList = cateGoryList;
	}

	/**
	 * Sets the five code and name fields; the id, both lists and the selection flag stay null or
	 * false.
	 */
	public WaresCategoryInfo(String categoryNo, String categoryName,
			String categroyNoUp, String itemNo, String isLeaf) {
		super();
		this.categoryNo = categoryNo;
		this.categoryName = categoryName;
		this.categroyNoUp = categroyNoUp;
		this.itemNo = itemNo;
		this.isLeaf = isLeaf;
	}

	/**
	 * Sets only the number and the name; every other field keeps its default.
	 */
	public WaresCategoryInfo(String categoryNo, String categoryName) {
		super();
		this.categoryNo = categoryNo;
		this.categoryName = categoryName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryNo() {
		return categoryNo;
	}

	public void setCategoryNo(String categoryNo) {
		this.categoryNo = categoryNo;
	}

	public String getCategroyNoUp() {
		return categroyNoUp;
	}

	public void setCategroyNoUp(String categroyNoUp) {
		this.categroyNoUp = categroyNoUp;
	}

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public Long getWaresCategoryInfoId() {
		return waresCategoryInfoId;
	}

	public void setWaresCategoryInfoId(Long waresCategoryInfoId) {
		this.waresCategoryInfoId = waresCategoryInfoId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public List<ShopWares> getCategoryWares() {
		return categoryWares;
	}

	public void setCategoryWares(List<ShopWares> categoryWares) {
		this.categoryWares = categoryWares;
	}

}
