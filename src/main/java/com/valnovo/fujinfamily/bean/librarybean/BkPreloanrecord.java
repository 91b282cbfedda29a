package com.valnovo.fujinfamily.bean.librarybean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean BkPreloanrecord: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BkPreloanrecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date startdate;
    private Date enddate;
    private Long id;
    private String code;
    private Integer status;
    private String name;
    private Date preloaddate;
    private String userno;

    public Date getStartdate() {
        return startdate;
    }

    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    public Date getEnddate() {
        return enddate;
    }

    public void setEnddate(Date enddate) {
        this.enddate = enddate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getPreloaddate() {
        return preloaddate;
    }

    public void setPreloaddate(Date preloaddate) {
        this.preloaddate = preloaddate;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

}
