package com.valnovo.fujinfamily.model;

import java.io.Serializable;

/**
 * FilterTwoEntity: one category of the hall filter's left list, with
 * its type and selection state.
 */
public class FilterTwoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean selected;
    private String type;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
