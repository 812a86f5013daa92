/*
 * Extends PaymentResponseHeader directly rather than BasePaymentResponse, and adds a redirect URL
 * plus its own PaymentKongResponseHeader.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.PaymentKongResponseHeader;
import com.sysabex.entities.Payment.model.PaymentResponseHeader;

import java.io.Serializable;

public class OtpValidateResponse extends PaymentResponseHeader implements Serializable {

    private String redirectUrl;

    /**
     * This field and its accessors touch only the PaymentKongResponseHeader, not any state
     * inherited from PaymentResponseHeader.
     */
    private PaymentKongResponseHeader responseHeader;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public PaymentKongResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setResponseHeader(PaymentKongResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
