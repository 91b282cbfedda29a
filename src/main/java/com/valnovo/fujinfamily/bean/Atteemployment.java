package com.valnovo.fujinfamily.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean Atteemployment: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Atteemployment implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer timeLeave;
    private String remk;
    private String exceptionCount;
    private String sumQq;
    private String alt;
    private Date whatDate;

    public Integer getTimeLeave() {
        return timeLeave;
    }

    public void setTimeLeave(Integer timeLeave) {
        this.timeLeave = timeLeave;
    }

    public String getRemk() {
        return remk;
    }

    public void setRemk(String remk) {
        this.remk = remk;
    }

    public String getExceptionCount() {
        return exceptionCount;
    }

    public void setExceptionCount(String exceptionCount) {
        this.exceptionCount = exceptionCount;
    }

    public String getSumQq() {
        return sumQq;
    }

    public void setSumQq(String sumQq) {
        this.sumQq = sumQq;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public Date getWhatDate() {
        return whatDate;
    }

    public void setWhatDate(Date whatDate) {
        this.whatDate = whatDate;
    }

}
