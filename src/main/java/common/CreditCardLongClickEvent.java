package common;

import com.sysabex.entities.Payment.model.CreditCard;

/** A card row long-pressed in a card list (posted on the EventBus), with its position. */
public final class CreditCardLongClickEvent {
    public final CreditCard card;
    public final int position;

    public CreditCardLongClickEvent(CreditCard card, int position) {
        this.card = card;
        this.position = position;
    }
}
