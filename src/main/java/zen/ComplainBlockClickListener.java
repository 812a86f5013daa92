package zen;

import android.view.View;

import com.yandex.zenkit.feed.views.FeedbackBlockCardView;

/** "Complain" on a blocked source's row: the complaint about the source is recorded. */
public class ComplainBlockClickListener implements View.OnClickListener {
    private final FeedbackBlockCardView card;

    public ComplainBlockClickListener(FeedbackBlockCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.content != null) IceboardHost.logEvent("complain", "source", card.content.getDomain());
        v.setEnabled(false);
    }
}
