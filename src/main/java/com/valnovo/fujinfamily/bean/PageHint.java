package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean PageHint: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PageHint implements Serializable {
    private static final long serialVersionUID = 1L;
    private String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

}
