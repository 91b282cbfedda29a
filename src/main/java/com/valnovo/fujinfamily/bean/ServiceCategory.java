package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean ServiceCategory: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ServiceCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean selected;
    private String className;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

}
