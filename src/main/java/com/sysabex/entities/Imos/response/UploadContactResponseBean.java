/*
 * One contact from an upload answer. Only raw and normalized carry @Expose for Gson, while domain
 * and hasBip are filled through setters, as UploadContactsResponse.convert does from each group's
 * domain.
 */
package com.sysabex.entities.Imos.response;

import com.google.gson.annotations.Expose;

public class UploadContactResponseBean implements IResponseContactBean {

    @Expose
    private String raw;
    private String domain;
    @Expose
    private String normalized;
    /**
     * Stays false until a group with a non-null domain marks this contact.
     */
    private boolean hasBip = false;

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getFormatted() {
        // The formatted form is the normalized field under another name.
        return normalized;
    }

    @Override
    public String getRaw() {
        return raw;
    }

    @Override
    public boolean hasBip() {
        return hasBip;
    }

    @Override
    public boolean isValid() {
        // Valid needs both raw and normalized to be present; domain and hasBip play no part in it.
        return raw != null && normalized != null;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFormatted(String normalized) {
        this.normalized = normalized;
    }

    public void setHasBip(boolean hasBip) {
        this.hasBip = hasBip;
    }

    @Override
    public String toString() {
        return "Raw : " + raw + ", Domain : " + domain + ", normalized : " + normalized + ", hasBip : " + hasBip;
    }

}
