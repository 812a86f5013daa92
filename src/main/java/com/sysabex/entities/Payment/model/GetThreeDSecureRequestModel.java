/*
 * Gson-mapped request carrying a card token, an msisdn, a RequestHeader and a 3-D Secure flag;
 * each field is written under the JSON key given in its SerializedName annotation.
 */
package com.sysabex.entities.Payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysabex.entities.Galrator.model.RequestHeader;

public class GetThreeDSecureRequestModel {

    @SerializedName("cardToken")
    @Expose
    private String cardToken;
    @SerializedName("msisdn")
    @Expose
    private String msisdn;
    /**
     * The header type is RequestHeader from the Galrator model package, not the
     * PaymentRequestHeader used by BasePaymentRequest.
     */
    @SerializedName("requestHeader")
    @Expose
    private RequestHeader requestHeader;
    /**
     * Primitive boolean, so it defaults to false and can never be null in the output.
     */
    @SerializedName("threeDSecure")
    @Expose
    private boolean threeDSecure;

    public String getCardToken() {
        return cardToken;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public boolean getThreeDSecure() {
        return threeDSecure;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setThreeDSecure(boolean threeDSecure) {
        this.threeDSecure = threeDSecure;
    }

}
