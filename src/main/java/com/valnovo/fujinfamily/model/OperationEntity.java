package com.valnovo.fujinfamily.model;

import java.io.Serializable;

/**
 * Bean OperationEntity: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class OperationEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String image_url;
    private String title;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
