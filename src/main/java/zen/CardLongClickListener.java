package zen;

import android.view.View;

/** A long press on a card goes to the feed's long-press handler (the host's), if it set one. */
public class CardLongClickListener implements View.OnLongClickListener {
    private final AnimatorFactory card;

    public CardLongClickListener(AnimatorFactory card) {
        this.card = card;
    }

    @Override
    public boolean onLongClick(View v) {
        View.OnLongClickListener handler = card.controller == null ? null : card.controller.longClickListener;
        return handler != null && handler.onLongClick(v);
    }
}
