/*
 * Adds one defaultCardId string to the inherited header, left null until a setter or deserializer
 * fills it.
 */
package com.sysabex.entities.Payment.response;

import java.io.Serializable;

public class DeleteCardResponse extends BasePaymentResponse implements Serializable {

    private String defaultCardId;

    public String getDefaultCardId() {
        return defaultCardId;
    }

    public void setDefaultCardId(String defaultCardId) {
        this.defaultCardId = defaultCardId;
    }
}
