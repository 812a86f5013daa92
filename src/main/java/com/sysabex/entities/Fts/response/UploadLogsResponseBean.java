/*
 * Holds a log-upload result URL and a status code, which stays 0 unless assigned.
 */
package com.sysabex.entities.Fts.response;

public class UploadLogsResponseBean {
    public String url;
    public int status;

    public UploadLogsResponseBean(final String url) {
        this.url = url;
    }
}
