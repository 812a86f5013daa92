package com.sysabex.entities.Other;

/** Whether a web page answers (the terms and FAQ screens check their address before loading it). */
public class UrlExistResponse {
    private boolean exists;
    private String url;

    public UrlExistResponse(boolean urlExist) {
        this.exists = urlExist;
    }

    public UrlExistResponse() {
    }

    public boolean isUrlExist() {
        return exists;
    }

    public boolean getUrlExist() {
        return exists;
    }

    public void setUrlExist(boolean urlExist) {
        this.exists = urlExist;
    }

    /** The checked address (UrlExistChecker). */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
