/*
 * Stands apart from BasePaymentResponse, pairing an otpId string with a PaymentKongResponseHeader;
 * both stay null until set.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.PaymentKongResponseHeader;

import java.io.Serializable;

public class SendOtpForSubscriptionResponse implements Serializable {

    private String otpId;

    /**
     * Typed as PaymentKongResponseHeader, so code written against BasePaymentResponse cannot
     * handle this class like the others.
     */
    private PaymentKongResponseHeader responseHeader;

    public String getOtpId() {
        return otpId;
    }

    public PaymentKongResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setResponseHeader(PaymentKongResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
