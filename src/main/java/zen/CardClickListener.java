package zen;

import android.view.View;

/** A tap on a card opens its item (the card's controller and subscribe button take no part unless shown). */
public class CardClickListener implements View.OnClickListener {
    private final View.OnClickListener itemClickHandler;
    private final SubscribeController subscribe;

    public CardClickListener(CardController controller, View.OnClickListener itemClickHandler, SubscribeController subscribe) {
        this.itemClickHandler = itemClickHandler;
        this.subscribe = subscribe;
    }

    @Override
    public void onClick(View v) {
        if (subscribe != null) subscribe.reset();
        itemClickHandler.onClick(v);
    }
}
