/*
 * Holds one door punch record: cardtime keeps the Date passed in and pos a String, each set
 * without checks.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class MenJinRecords extends BaseProperties{
	private Date cardtime;//打卡时间
	private String  pos;//出入门	
	
	public Date getCardtime() {
		return cardtime;
	}
	public String getPos() {
		return pos;
	}

	public void setCardtime(Date cardtime) {
		this.cardtime = cardtime;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

}
