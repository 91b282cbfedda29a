package com.valnovo.fujinfamily.pubModel.bean;

import java.io.Serializable;

/**
 * Bean Advert: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Advert implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long advertId;
    private String advertAndroidPath;
    private String linkPath;
    private String imgUrl;
    private String staySeconds;
    private String advertTitle;
    private String sourceType;
    private String sourceId;

    public Long getAdvertId() {
        return advertId;
    }

    public void setAdvertId(Long advertId) {
        this.advertId = advertId;
    }

    public String getAdvertAndroidPath() {
        return advertAndroidPath;
    }

    public void setAdvertAndroidPath(String advertAndroidPath) {
        this.advertAndroidPath = advertAndroidPath;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStaySeconds() {
        return staySeconds;
    }

    public void setStaySeconds(String staySeconds) {
        this.staySeconds = staySeconds;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

}
