/*
 * Holds one menu tree node. parentMenuId and superMenu point up, subMenus points down, and leaf,
 * level and navigationPath describe its place. Each of these is set on its own, and none is
 * derived from or kept in step with the others. It also overrides the audit accessors inherited
 * from BaseProperties with fields of its own, so those values live in Menu even when reached
 * through a BaseProperties reference.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;
import java.util.List;

public class Menu extends BaseProperties {
	private Long menuId;
	private Long parentMenuId;
	private String menuName;
	/**
	 * Boxed, so an unset menuOrder is null, while itemNo and level are int and read 0.
	 */
	private Long menuOrder;
	private int itemNo;
	private String isAccess;
	private String parameterIn;
	private String appPathKey;
	private String formNo;
	private String menuNo;
	/**
	 * level is not computed from how many superMenu links lie above this node.
	 */
	private int  level;
	private String iconCls;
	/**
	 * leaf is not set from subMenus, so an empty or null child list leaves it as last set.
	 */
	private boolean leaf;
	private String imgUrl;
	
	/**
	 * A parent that lists a child whose superMenu points back forms a cycle, so a walk that
	 * follows both links must stop on its own.
	 */
	private Menu superMenu;
	private List<Menu> subMenus;

	/**
	 * Together with setSelect this forms a boolean bean property named select, which defaults to
	 * false.
	 */
	private boolean isSelect;
	private String navigationPath;

	/**
	 * These six fields are read and written only by the overriding accessors below.
	 */
	private Date createDate;
	private String creater;
	private Date modifyDate;
	private String modifyUser;
	private String isEnable;
	private String ownerDept;

	public Long getMenuId() {
		return menuId;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public Long getParentMenuId() {
		return parentMenuId;
	}

	public void setParentMenuId(Long parentMenuId) {
		this.parentMenuId = parentMenuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public Long getMenuOrder() {
		return menuOrder;
	}

	public void setMenuOrder(Long menuOrder) {
		this.menuOrder = menuOrder;
	}

	public int getItemNo() {
		return itemNo;
	}

	public void setItemNo(int itemNo) {
		this.itemNo = itemNo;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getIsAccess() {
		return isAccess;
	}

	public void setIsAccess(String isAccess) {
		this.isAccess = isAccess;
	}

	public String getParameterIn() {
		return parameterIn;
	}

	public void setParameterIn(String parameterIn) {
		this.parameterIn = parameterIn;
	}

	public String getAppPathKey() {
		return appPathKey;
	}

	public void setAppPathKey(String appPathKey) {
		this.appPathKey = appPathKey;
	}

	public String getFormNo() {
		return formNo;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public String getMenuNo() {
		return menuNo;
	}

	public void setMenuNo(String menuNo) {
		this.menuNo = menuNo;
	}

	public Menu getSuperMenu() {
		return superMenu;
	}

	public void setSuperMenu(Menu superMenu) {
		this.superMenu = superMenu;
	}

	public List<Menu> getSubMenus() {
		return subMenus;
	}

	/**
	 * Stores the list as given, and getSubMenus returns the same list, so edits through either
	 * reference are shared.
	 */
	public void setSubMenus(List<Menu> subMenus) {
		this.subMenus = subMenus;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getNavigationPath() {
		return navigationPath;
	}

	public void setNavigationPath(String navigationPath) {
		this.navigationPath = navigationPath;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public Date getCreateDate() {
		return createDate;
	}

	@Override
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public String getCreater() {
		return creater;
	}

	@Override
	public void setCreater(String creater) {
		this.creater = creater;
	}

	@Override
	public Date getModifyDate() {
		return modifyDate;
	}

	@Override
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	@Override
	public String getModifyUser() {
		return modifyUser;
	}

	@Override
	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	@Override
	public String getIsEnable() {
		return isEnable;
	}

	@Override
	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	@Override
	public String getOwnerDept() {
		return ownerDept;
	}

	@Override
	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	
}
