package com.valnovo.fujinfamily.bean.librarybean;

import com.valnovo.fujinfamily.bean.BaseProperties;
import java.util.Date;
import java.util.List;

/**
 * Bean BkEbook: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BkEbook extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String author;
    private Date createdate;
    private String clicknumber;
    private String maintype;
    private String bookname;
    private String categoryName;
    private List<BkAffixfile> eBookFileList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public String getClicknumber() {
        return clicknumber;
    }

    public void setClicknumber(String clicknumber) {
        this.clicknumber = clicknumber;
    }

    public String getMaintype() {
        return maintype;
    }

    public void setMaintype(String maintype) {
        this.maintype = maintype;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<BkAffixfile> geteBookFileList() {
        return eBookFileList;
    }

    public void seteBookFileList(List<BkAffixfile> eBookFileList) {
        this.eBookFileList = eBookFileList;
    }

}
