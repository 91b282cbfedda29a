package com.valnovo.fujinfamily.bean.datingbean;

import com.valnovo.fujinfamily.bean.BaseProperties;

/**
 * Bean HtmlDoc: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class HtmlDoc extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String middleImgUrl;
    private Long htmlDocId;
    private String imgUrl;
    private String htmlTitle;
    private String roundup;

    public String getMiddleImgUrl() {
        return middleImgUrl;
    }

    public void setMiddleImgUrl(String middleImgUrl) {
        this.middleImgUrl = middleImgUrl;
    }

    public Long getHtmlDocId() {
        return htmlDocId;
    }

    public void setHtmlDocId(Long htmlDocId) {
        this.htmlDocId = htmlDocId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public void setHtmlTitle(String htmlTitle) {
        this.htmlTitle = htmlTitle;
    }

    public String getRoundup() {
        return roundup;
    }

    public void setRoundup(String roundup) {
        this.roundup = roundup;
    }

}
