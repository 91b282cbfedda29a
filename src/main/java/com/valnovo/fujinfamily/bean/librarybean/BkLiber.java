package com.valnovo.fujinfamily.bean.librarybean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import java.util.Date;
import java.util.List;

/**
 * Bean BkLiber: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BkLiber extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String author;
    private String bookrack;
    private String moneytype;
    private String content;
    private List<BkAffixfile> bookFileList;
    private float price;
    private Date createdate;
    private int shortloanamount;
    private String code;
    private int longloanamount;
    private String status;
    private String name;
    private List<BkPreloanrecord> preloanrecordList;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookrack() {
        return bookrack;
    }

    public void setBookrack(String bookrack) {
        this.bookrack = bookrack;
    }

    public String getMoneytype() {
        return moneytype;
    }

    public void setMoneytype(String moneytype) {
        this.moneytype = moneytype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<BkAffixfile> getBookFileList() {
        return bookFileList;
    }

    public void setBookFileList(List<BkAffixfile> bookFileList) {
        this.bookFileList = bookFileList;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public int getShortloanamount() {
        return shortloanamount;
    }

    public void setShortloanamount(int shortloanamount) {
        this.shortloanamount = shortloanamount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLongloanamount() {
        return longloanamount;
    }

    public void setLongloanamount(int longloanamount) {
        this.longloanamount = longloanamount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BkPreloanrecord> getPreloanrecordList() {
        return preloanrecordList;
    }

    public void setPreloanrecordList(List<BkPreloanrecord> preloanrecordList) {
        this.preloanrecordList = preloanrecordList;
    }

}
