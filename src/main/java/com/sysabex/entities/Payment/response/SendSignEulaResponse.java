/*
 * Carries only a PaymentKongResponseHeader and, unlike the BasePaymentResponse subclasses, neither
 * extends that base nor implements Serializable.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.PaymentKongResponseHeader;

public class SendSignEulaResponse {

    private PaymentKongResponseHeader responseHeader;
    public PaymentKongResponseHeader getResponseHeader() {
        return responseHeader;
    }
    public void setResponseHeader(PaymentKongResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

}
