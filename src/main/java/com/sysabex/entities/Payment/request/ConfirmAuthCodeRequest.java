package com.sysabex.entities.Payment.request;

import java.io.Serializable;

/** An order's SMS code, with the order and its transaction, under the inherited header. */
public class ConfirmAuthCodeRequest extends BasePaymentRequest implements Serializable {
    private final String authCode;
    private final String orderId;
    private final String transactionId;

    public ConfirmAuthCodeRequest(String authCode, String orderId, String transactionId) {
        this.authCode = authCode;
        this.orderId = orderId;
        this.transactionId = transactionId;
    }
}
