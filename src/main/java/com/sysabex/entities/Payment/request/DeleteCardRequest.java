package com.sysabex.entities.Payment.request;

import java.io.Serializable;

/**
 * The card to delete, by id, under the inherited header.
 */
public class DeleteCardRequest extends BasePaymentRequest implements Serializable {
    private String cardId;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
