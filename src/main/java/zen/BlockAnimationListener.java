package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.views.FeedbackLessCardView;

/** "Undo" on a "less" row has faded it out: the item's own card comes back. */
public class BlockAnimationListener extends AnimatorListenerAdapter {
    private final FeedbackLessCardView card;

    public BlockAnimationListener(FeedbackLessCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (card.content == null) return;
        card.cardContext.react(card.content, ItemReaction.None);
        card.cardContext.changeKind(card.content, card.content.frontType, CardTransition.LessToFront);
    }
}
