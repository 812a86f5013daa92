package common;

import com.sysabex.entities.Payment.model.CreditCard;

/** A card picked from a card list (posted on the EventBus). */
public final class CreditCardSelectedEvent {
    public final CreditCard card;

    public CreditCardSelectedEvent(CreditCard card) {
        this.card = card;
    }
}
