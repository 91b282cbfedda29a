package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * SpinnerData: one choice of a spinner, a value with the text shown for it.
 */
public class SpinnerData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String value;
    private String text;

    public SpinnerData() {
    }

    public SpinnerData(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The spinner shows the text. */
    @Override
    public String toString() {
        return text;
    }

}
