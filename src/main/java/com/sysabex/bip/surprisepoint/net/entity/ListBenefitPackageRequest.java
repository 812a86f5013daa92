/*
 * Request body for listing benefit packages, built like the before-win-gift request. The
 * constructor creates the common request with a new transaction id and the fixed user id, and
 * callers then set msisdn, language code, token and the action date.
 */
package com.sysabex.bip.surprisepoint.net.entity;

import o.JsonField;
import o.TransactionIdProvider;

public class ListBenefitPackageRequest {
    /**
     * Same value as the before-win-gift request's constant, but kept as a separate field, so
     * changing one leaves the other as it is.
     */
    private static final int USER_ID = 1010;

    @JsonField(name = "langCode")
    private String langCode;

    @JsonField(name = "msisdn")
    private String msisdn;
    /**
     * Unlike the other data fields, the token has no JsonField name.
     */
    private String token;

    @JsonField(name = "commonRequest")
    private CommonRequest commonRequest;

    public ListBenefitPackageRequest() {
        this.commonRequest = new CommonRequest();
        this.commonRequest.setTransactionId(TransactionIdProvider.getInstance().newTransactionId());
        this.commonRequest.setUserId(Integer.valueOf(USER_ID));
    }

    public CommonRequest getCommonRequest() {
        return this.commonRequest;
    }

    public void setCommonRequest(CommonRequest commonRequest) {
        this.commonRequest = commonRequest;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getLangCode() {
        return this.langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
