/*
 * Holds one bed in a room: its own id, the id of its room, a bed number, and a Y or N usage state,
 * through plain accessors.
 */
package com.valnovo.fujinfamily.bean;

public class SpecialWomanBed {
	private Long specialWomanBedId;
	/**
	 * Links the bed to its room by id only; no room object is held.
	 */
	private Long specialWomanRoomId;
	// 床号
	private String bedNo;
	// 使用状态（Y 有人使用 N 无人使用）
	private String state;

	public String getBedNo() {
		return bedNo;
	}

	public Long getSpecialWomanBedId() {
		return specialWomanBedId;
	}

	public Long getSpecialWomanRoomId() {
		return specialWomanRoomId;
	}

	public String getState() {
		return state;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	public void setSpecialWomanBedId(Long specialWomanBedId) {
		this.specialWomanBedId = specialWomanBedId;
	}

	public void setSpecialWomanRoomId(Long specialWomanRoomId) {
		this.specialWomanRoomId = specialWomanRoomId;
	}

	public void setState(String state) {
		this.state = state;
	}

}
