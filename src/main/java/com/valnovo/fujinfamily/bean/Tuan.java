package com.valnovo.fujinfamily.bean;

import java.util.List;

/**
 * Bean Tuan: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class Tuan extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private String waresName;
    private String tags;
    private List<ImgInfo> imgInfos;
    private Double waresPrefPrice;
    private boolean checked;
    private Long shopWaresId;
    private Double waresOldPrice;

    public String getWaresName() {
        return waresName;
    }

    public void setWaresName(String waresName) {
        this.waresName = waresName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<ImgInfo> getImgInfos() {
        return imgInfos;
    }

    public void setImgInfos(List<ImgInfo> imgInfos) {
        this.imgInfos = imgInfos;
    }

    public Double getWaresPrefPrice() {
        return waresPrefPrice;
    }

    public void setWaresPrefPrice(Double waresPrefPrice) {
        this.waresPrefPrice = waresPrefPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Long getShopWaresId() {
        return shopWaresId;
    }

    public void setShopWaresId(Long shopWaresId) {
        this.shopWaresId = shopWaresId;
    }

    public Double getWaresOldPrice() {
        return waresOldPrice;
    }

    public void setWaresOldPrice(Double waresOldPrice) {
        this.waresOldPrice = waresOldPrice;
    }

}
