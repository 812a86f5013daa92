package com.sysabex.entities.Other;

/** Whether a web page answers (the terms and FAQ screens check their address before loading it). */
public class UrlExistResponse {
    private final boolean urlExist;

    public UrlExistResponse(boolean urlExist) {
        this.urlExist = urlExist;
    }

    public boolean isUrlExist() {
        return urlExist;
    }
}
