/*
 * Base of the payment request classes: every instance builds its own PaymentRequestHeader, so each
 * request starts out with a transaction id generated when it is constructed.
 */
package com.sysabex.entities.Payment.request;

import com.sysabex.entities.Payment.model.PaymentRequestHeader;

import java.io.Serializable;

public class BasePaymentRequest implements Serializable{

    protected PaymentRequestHeader requestHeader = new PaymentRequestHeader();

    public PaymentRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(PaymentRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

}
