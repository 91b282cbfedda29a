/*
 * Holds one device record as a mutable bean extending BaseProperties. It carries identifiers, a
 * name and five typename variants, owner and address, network address, MAC and port, creation and
 * maintenance audit fields, and status flags. Every method reads or assigns a single field, so
 * values are stored exactly as given.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class ComIpDev extends BaseProperties {
	/**
	 * The numeric ids are boxed Longs and read null until assigned.
	 */
	private Long devid;
	private Long programid;
	private String userid;
	private String ownerid;
	private String devname;
	private String typenameL;
	private String typenameN;
	private String typenameS;
	private String typenameB;
	private String typenameAdd;
	private String devowner;
	private String address;
	private String devip;
	private String devmac;
	/**
	 * Creation and maintenance dates are kept by reference; the getters return the stored Date
	 * itself, so mutating it changes this record.
	 */
	private Date createdate;
	private String createuser;
	private Date maintdate;
	private String maintuser;
	/**
	 * The online and used flags are Strings, not booleans, and this class defines no set of
	 * accepted values for them.
	 */
	private String devisonline;
	private String devisused;
	/**
	 * The port is a boxed Long, stored as given, and may be null.
	 */
	private Long devport;
	private String devdesp;
	private String remark;
	private Long devusgid;

	/**
	 * Each getter returns its field directly through this, with no defaulting, so unset fields
	 * come back null.
	 */
	public String getAddress() {
		return this.address;
	}

	public Date getCreatedate() {
		return this.createdate;
	}

	public String getCreateuser() {
		return this.createuser;
	}

	public String getDevdesp() {
		return this.devdesp;
	}

	public Long getDevid() {
		return this.devid;
	}

	public String getDevip() {
		return this.devip;
	}

	public String getDevisonline() {
		return this.devisonline;
	}

	public String getDevisused() {
		return this.devisused;
	}

	public String getDevmac() {
		return this.devmac;
	}

	public String getDevname() {
		return this.devname;
	}

	public String getDevowner() {
		return this.devowner;
	}

	public Long getDevport() {
		return this.devport;
	}

	public Long getDevusgid() {
		return this.devusgid;
	}

	public Date getMaintdate() {
		return this.maintdate;
	}

	public String getMaintuser() {
		return this.maintuser;
	}

	public String getOwnerid() {
		return this.ownerid;
	}

	public Long getProgramid() {
		return this.programid;
	}

	public String getRemark() {
		return this.remark;
	}

	public String getTypenameAdd() {
		return this.typenameAdd;
	}

	public String getTypenameB() {
		return this.typenameB;
	}

	public String getTypenameL() {
		return this.typenameL;
	}

	public String getTypenameN() {
		return this.typenameN;
	}

	public String getTypenameS() {
		return this.typenameS;
	}

	public String getUserid() {
		return this.userid;
	}

	/**
	 * Each setter overwrites only its own field; setting one value never touches another.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public void setDevdesp(String devdesp) {
		this.devdesp = devdesp;
	}

	public void setDevid(Long devid) {
		this.devid = devid;
	}

	public void setDevip(String devip) {
		this.devip = devip;
	}

	public void setDevisonline(String devisonline) {
		this.devisonline = devisonline;
	}

	public void setDevisused(String devisused) {
		this.devisused = devisused;
	}

	public void setDevmac(String devmac) {
		this.devmac = devmac;
	}

	public void setDevname(String devname) {
		this.devname = devname;
	}

	public void setDevowner(String devowner) {
		this.devowner = devowner;
	}

	public void setDevport(Long devport) {
		this.devport = devport;
	}

	public void setDevusgid(Long devusgid) {
		this.devusgid = devusgid;
	}

	public void setMaintdate(Date maintdate) {
		this.maintdate = maintdate;
	}

	public void setMaintuser(String maintuser) {
		this.maintuser = maintuser;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public void setProgramid(Long programid) {
		this.programid = programid;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTypenameAdd(String typenameAdd) {
		this.typenameAdd = typenameAdd;
	}

	public void setTypenameB(String typenameB) {
		this.typenameB = typenameB;
	}

	public void setTypenameL(String typenameL) {
		this.typenameL = typenameL;
	}

	public void setTypenameN(String typenameN) {
		this.typenameN = typenameN;
	}

	public void setTypenameS(String typenameS) {
		this.typenameS = typenameS;
	}

	/**
	 * userid, ownerid and devowner are three separate Strings, and setting one leaves the others
	 * unchanged.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
