/*
 * Reports download progress: either a percentage while in progress, or the saved file's local path
 * once finished.
 */
package com.sysabex.entities.Fts.response;

public class DownloadResponseBean {

    private int percentage;
    /**
     * Each constructor overwrites this default.
     */
    private DownloadResponseBean.UploadState uploadState = UploadState.Uploading;
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public int getPercentage() {
        return this.percentage;
    }

    public UploadState getUploadState() {
        return this.uploadState;
    }

    /**
     * A finished download keeps percentage at 0 and carries only the path.
     */
    public DownloadResponseBean(String localPath) {
        this.uploadState = UploadState.Uploaded;
        this.localPath = localPath;
    }

    /**
     * An in-progress report leaves localPath null.
     */
    public DownloadResponseBean(int percentage) {
        this.uploadState = UploadState.Uploading;
        this.percentage = percentage;
    }

    public String toString() {
        // Prints a closing brace with no matching opening brace.
        return " uploadState=" + this.uploadState + ", localPath='" + localPath + '\'' + ", percentage=" + percentage + '}';
    }

    public enum UploadState {
        Uploading,
        Uploaded,
        UploadError
    }
}
