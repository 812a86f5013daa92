/*
 * Carries an order id and a wsuser; the constructor writes the given transaction id into the
 * inherited header, replacing the one generated there.
 */
package com.sysabex.entities.Payment.request;

import java.io.Serializable;

public class Confirm3dSecureRequest extends BasePaymentRequest implements Serializable {
    private String orderId;

    private String wsuser;

    public Confirm3dSecureRequest(String orderId, String transactionId) {
        this.orderId = orderId;
        this.requestHeader.setTransactionId(transactionId);

    }

    public String getOrderId() {
        return this.orderId;
    }

    /**
     * Accessors are spelled WsUser, so bean-style tools see a property named wsUser while the
     * field is wsuser.
     */
    public String getWsUser() {
        return this.wsuser;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setWsUser(String wsuser) {
        this.wsuser = wsuser;
    }
}
