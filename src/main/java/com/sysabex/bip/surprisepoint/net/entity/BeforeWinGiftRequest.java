/*
 * Request body for the before-win-gift call. Fields marked with JsonField map to the names given,
 * and the token field has no such mark. The constructor creates the nested common request and sets
 * its transaction id and user id, so callers fill in the rest and the action date.
 */
package com.sysabex.bip.surprisepoint.net.entity;

import o.JsonField;
import o.TransactionIdProvider;

public class BeforeWinGiftRequest {
    /**
     * Fixed user id written into the common request of every instance.
     */
    private static final int USER_ID = 1010;
    @JsonField(name = "msisdn")
    private String msisdn;
    @JsonField(name = "poiId")
    private Integer poiId;
    private String token;
    @JsonField(name = "commonRequest")
    private CommonRequest commonRequest;

    public BeforeWinGiftRequest() {
        this.commonRequest = new CommonRequest();
        // A new transaction id is drawn for each request object, so two requests built for the
        // same call still carry different ids.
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

    public Integer getPoiId() {
        return this.poiId;
    }

    public void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
