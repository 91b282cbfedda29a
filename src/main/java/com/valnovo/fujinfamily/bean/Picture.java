package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean Picture: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Picture implements Serializable {
    private static final long serialVersionUID = 1L;
    private int imageId;
    private Integer messageInt;
    private String title;

    public Picture() {
    }

    public Picture(String title, int imageId) {
        this(title, imageId, 0);
    }

    public Picture(String title, int imageId, int messageInt) {
        this.title = title;
        this.imageId = imageId;
        this.messageInt = messageInt;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public Integer getMessageInt() {
        return messageInt;
    }

    public void setMessageInt(Integer messageInt) {
        this.messageInt = messageInt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
