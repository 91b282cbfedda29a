/*
 * Describes a menu entry with its number, name, web address, parent and own ids, a linked page and
 * a list of PubNotice items. It is Serializable so it can be written out with standard Java
 * serialization, and every field is set through getters and setters with no checks.
 */
package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.List;

public class WebMenu extends BaseProperties implements Serializable {

	/**
	 * A fixed serialVersionUID keeps older streams readable after compatible field changes;
	 * without it, Java would compute an id from the class's shape and reject older streams.
	 */
	private static final long serialVersionUID = -8197306676995597098L;

	private String menuNo;

	private String menuName;

	private String menuWebUrl;

	private Long parentMenuId;

	private Long menuId;

	private String userNo;

	private String htmlNo;

	private String htmlUrl;

	private String htmlType;

	private Integer itemNo;

	private boolean userMenu;
	
	/**
	 * Serializing a WebMenu also serializes this list, so the list and each PubNotice in it must
	 * be serializable or writeObject throws NotSerializableException; fields declared in
	 * BaseProperties are written only if that class is itself Serializable.
	 */
	private List<PubNotice> htmlDocList;

	public List<PubNotice> getHtmlDocList() {
		return htmlDocList;
	}

	public void setHtmlDocList(List<PubNotice> htmlDocList) {
		this.htmlDocList = htmlDocList;
	}

	public String getHtmlNo() {
		return htmlNo;
	}

	public void setHtmlNo(String htmlNo) {
		this.htmlNo = htmlNo;
	}

	public String getHtmlType() {
		return htmlType;
	}

	public void setHtmlType(String htmlType) {
		this.htmlType = htmlType;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public Integer getItemNo() {
		return itemNo;
	}

	public void setItemNo(Integer itemNo) {
		this.itemNo = itemNo;
	}

	public Long getMenuId() {
		return menuId;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuNo() {
		return menuNo;
	}

	public void setMenuNo(String menuNo) {
		this.menuNo = menuNo;
	}

	public String getMenuWebUrl() {
		return menuWebUrl;
	}

	public void setMenuWebUrl(String menuWebUrl) {
		this.menuWebUrl = menuWebUrl;
	}

	public Long getParentMenuId() {
		return parentMenuId;
	}

	public void setParentMenuId(Long parentMenuId) {
		this.parentMenuId = parentMenuId;
	}

	public boolean isUserMenu() {
		return userMenu;
	}

	public void setUserMenu(boolean userMenu) {
		this.userMenu = userMenu;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	
}
