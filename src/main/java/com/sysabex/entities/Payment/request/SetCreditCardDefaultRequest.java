package com.sysabex.entities.Payment.request;

import com.sysabex.entities.Payment.model.CreditCard;

import java.io.Serializable;

/**
 * Makes the chosen card the default: its id, under the inherited header.
 */
public class SetCreditCardDefaultRequest extends BasePaymentRequest implements Serializable {
    private String cardId;

    public SetCreditCardDefaultRequest(CreditCard card) {
        this.cardId = card.getCardId();
    }
}
