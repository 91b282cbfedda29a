package com.valnovo.fujinfamily.bean.librarybean;

import java.io.Serializable;

/**
 * Bean BkAffixfile: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class BkAffixfile implements Serializable {
    private static final long serialVersionUID = 1L;
    private String storeplace;
    private String name;
    private String linkname;

    public String getStoreplace() {
        return storeplace;
    }

    public void setStoreplace(String storeplace) {
        this.storeplace = storeplace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

}
