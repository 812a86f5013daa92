package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.views.FeedbackLessCardView;

/** "More like this" pressed on a "less" row: the item is liked (or no longer). */
public class MoreFeedbackListener extends AnimatorListenerAdapter {
    private final FeedbackLessCardView card;

    public MoreFeedbackListener(FeedbackLessCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (card.content == null) return;
        card.cardContext.react(card.content, card.content.reaction == ItemReaction.Like ? ItemReaction.None : ItemReaction.Like);
    }
}
