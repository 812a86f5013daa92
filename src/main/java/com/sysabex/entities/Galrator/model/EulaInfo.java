package com.sysabex.entities.Galrator.model;

/**
 * Agreement details returned by the init step. eulaId is a String here but an Integer in
 * CompleteGenerateGalratorCardReq, so passing it from one to the other needs a conversion.
 */
public class EulaInfo {

    private String eulaId;

    private String eulaUrl;

    private String eulaUserFriendlyText;

    public String getEulaId() {
        return eulaId;
    }

    public String getEulaUrl() {
        return eulaUrl;
    }

    public String getEulaUserFriendlyText() {
        return eulaUserFriendlyText;
    }

    public void setEulaId(String eulaId) {
        this.eulaId = eulaId;
    }

    public void setEulaUrl(String eulaUrl) {
        this.eulaUrl = eulaUrl;
    }

    public void setEulaUserFriendlyText(String eulaUserFriendlyText) {
        this.eulaUserFriendlyText = eulaUserFriendlyText;
    }
}
