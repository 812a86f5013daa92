package zen;

import android.view.View;

import com.yandex.zenkit.feed.views.FeedbackBlockCardView;

/** "Undo" on a blocked source's row: the source comes back and the row goes. */
public class CancelBlockClickListener implements View.OnClickListener {
    private final FeedbackBlockCardView card;

    public CancelBlockClickListener(FeedbackBlockCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.content != null) card.cardContext.cancelBlock(card.content);
    }
}
