package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.CreditCard;

import java.io.Serializable;
import java.util.List;

/**
 * PaymentService's answer to getCards: the user's saved cards (the payment settings list them) under the inherited
 * responseHeader.
 */
public class GetCardsResponse extends BasePaymentResponse implements Serializable {
    private List<CreditCard> cards;

    public List<CreditCard> getCards() {
        return cards;
    }
}
