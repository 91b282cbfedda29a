package com.valnovo.fujinfamily.bean;

/**
 * Bean ServiceLink: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ServiceLink extends BaseProperties {
    private static final long serialVersionUID = 1L;
    private Integer resourceId;
    private boolean selected;
    private String title;

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
