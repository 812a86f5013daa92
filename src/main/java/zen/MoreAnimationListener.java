package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.views.FeedbackLessCardView;

/** "Less like this" pressed on a "less" row: the item is disliked (or no longer). */
public class MoreAnimationListener extends AnimatorListenerAdapter {
    private final FeedbackLessCardView card;

    public MoreAnimationListener(FeedbackLessCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (card.content == null) return;
        boolean disliked = card.content.reaction == ItemReaction.Dislike || card.content.reaction == ItemReaction.Less;
        card.cardContext.react(card.content, disliked ? ItemReaction.None : ItemReaction.Dislike);
    }
}
