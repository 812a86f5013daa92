/*
 * Base holder for a payment response header; subclasses add their own fields and inherit this
 * header along with its getter and setter.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.PaymentResponseHeader;

import java.io.Serializable;

public class BasePaymentResponse implements Serializable {

    protected PaymentResponseHeader responseHeader;

    public PaymentResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(PaymentResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
