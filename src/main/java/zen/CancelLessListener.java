package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.views.FeedbackLessCardView;

/** "Block this source" on a "less" row: the row becomes the blocked source's row. */
public class CancelLessListener extends AnimatorListenerAdapter {
    private final FeedbackLessCardView card;

    public CancelLessListener(FeedbackLessCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (card.content == null) return;
        card.cardContext.changeKind(card.content, com.yandex.zenkit.feed.views.CardType.FEEDBACK_BLOCK, CardTransition.LessToBlock);
    }
}
