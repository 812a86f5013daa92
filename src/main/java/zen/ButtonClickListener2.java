package zen;

import android.view.View;

import com.yandex.zenkit.feed.views.NarrativeCardView;

/** A tap on the narrative card's promotion button opens the card's item. */
public class ButtonClickListener2 implements View.OnClickListener {
    private final NarrativeCardView card;

    public ButtonClickListener2(NarrativeCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.cardContext != null && card.content != null) card.cardContext.openItem(card.content, null);
    }
}
