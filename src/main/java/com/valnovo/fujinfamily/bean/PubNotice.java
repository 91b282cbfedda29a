package com.valnovo.fujinfamily.bean;

/**
 * Bean PubNotice: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class PubNotice extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Long htmlDocId;
    private boolean checked;
    private String htmlContentUrl;
    private String imgUrl;
    private String smallImgUrl;
    private String htmlTitle;
    private String roundup;
    private String isTop;
    private String source;

    public Long getHtmlDocId() {
        return htmlDocId;
    }

    public void setHtmlDocId(Long htmlDocId) {
        this.htmlDocId = htmlDocId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getHtmlContentUrl() {
        return htmlContentUrl;
    }

    public void setHtmlContentUrl(String htmlContentUrl) {
        this.htmlContentUrl = htmlContentUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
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

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
