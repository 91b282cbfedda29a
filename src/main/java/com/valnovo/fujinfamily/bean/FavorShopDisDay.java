/*
 * Records one disabled date for a discount rule, linked to the rule only by the favorShopId value
 * it stores. Its getters and setters return and assign the fields unchanged.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

/**
 * 优惠禁用日
 *
 */
public class FavorShopDisDay extends BaseProperties {

	/**
	 * The stored Date is shared with callers, not copied.
	 */
	private Date disableDate;

	private Long favorShopDisDayId;

	private Long favorShopId;

	public Date getDisableDate() {
		return disableDate;
	}

	public Long getFavorShopDisDayId() {
		return favorShopDisDayId;
	}

	public Long getFavorShopId() {
		return favorShopId;
	}

	public void setDisableDate(Date disableDate) {
		this.disableDate = disableDate;
	}

	public void setFavorShopDisDayId(Long favorShopDisDayId) {
		this.favorShopDisDayId = favorShopDisDayId;
	}

	public void setFavorShopId(Long favorShopId) {
		this.favorShopId = favorShopId;
	}
	
	
}
