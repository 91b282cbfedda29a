package com.valnovo.fujinfamily.bean;

import java.io.Serializable;

/**
 * Bean ServiceItem: the fields its callers read and write,
 * named as in the server's JSON.
 */
public class ServiceItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private Long resourceId;
    private String modal;
    private String file;
    private String uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getModal() {
        return modal;
    }

    public void setModal(String modal) {
        this.modal = modal;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
