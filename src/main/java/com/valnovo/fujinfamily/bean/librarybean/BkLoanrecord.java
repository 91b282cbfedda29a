package com.valnovo.fujinfamily.bean.librarybean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import java.util.Date;

/**
 * Bean BkLoanrecord: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BkLoanrecord extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Date finishdate;
    private Integer islongloan;
    private Date createdate;
    private Date startdate;
    private String code;
    private Date plandate;
    private Integer isrenew;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getFinishdate() {
        return finishdate;
    }

    public void setFinishdate(Date finishdate) {
        this.finishdate = finishdate;
    }

    public Integer getIslongloan() {
        return islongloan;
    }

    public void setIslongloan(Integer islongloan) {
        this.islongloan = islongloan;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public Date getStartdate() {
        return startdate;
    }

    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getPlandate() {
        return plandate;
    }

    public void setPlandate(Date plandate) {
        this.plandate = plandate;
    }

    public Integer getIsrenew() {
        return isrenew;
    }

    public void setIsrenew(Integer isrenew) {
        this.isrenew = isrenew;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
