/*
 * Reports upload progress: a percentage while uploading, or the stored URL and encryption flag
 * once uploaded. The enum lists three states, and the constructors set Uploaded or Uploading.
 */
package com.sysabex.entities.Fts.response;

public class UploadResponseBean {

    private int percentage;
    private UploadState uploadState = UploadState.Uploading;
    private String openstackUrl;
    private boolean isEncrypted;

    public String getOpenstackUrl() {
        return this.openstackUrl;
    }

    public int getPercentage() {
        return this.percentage;
    }

    public UploadState getUploadState() {
        return this.uploadState;
    }

    public boolean isEncrypted() {
        return this.isEncrypted;
    }

    /**
     * A URL-only result is treated as not encrypted.
     */
    public UploadResponseBean(String openstackUrl) {
        this(openstackUrl, false);
    }

    public UploadResponseBean(String openstackUrl, boolean isEncrypted) {
        // A completed result leaves percentage at 0.
        this.uploadState = UploadState.Uploaded;
        this.openstackUrl = openstackUrl;
        this.isEncrypted = isEncrypted;
    }

    public UploadResponseBean(int percentage) {
        // An in-progress report leaves openstackUrl null and isEncrypted false.
        this.percentage = percentage;
        this.uploadState = UploadState.Uploading;
    }

    public String toString() {
        // The encryption flag is left out of this text.
        return "uploadState=" + this.uploadState + ", openstackUrl='" + openstackUrl + '\'' + ", percentage=" + percentage;
    }

    public enum UploadState {
        Uploading, Uploaded, UploadError;

        private UploadState() {
        }
    }
}
