/*
 * Adds a threeDSessionId string to the inherited header; it stays null until a setter or
 * deserializer fills it.
 */
package com.sysabex.entities.Payment.response;

import java.io.Serializable;

public class CompleteOrderResponse extends BasePaymentResponse implements Serializable {

    private String threeDSessionId;

    public String getThreeDSessionId() {
        return threeDSessionId;
    }

    public void setThreeDSessionId(String threeDSessionId) {
        this.threeDSessionId = threeDSessionId;
    }
}
