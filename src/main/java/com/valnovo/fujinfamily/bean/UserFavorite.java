package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean UserFavorite: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class UserFavorite implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long sourceId;

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

}
