package com.valnovo.fujinfamily.ccm.bean;

import java.io.Serializable;

/**
 * Bean QusAns: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class QusAns implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String value;
    private String score;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
