package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.views.FeedbackLessCardView;

/** A "less" row has come in: it shows the item's reaction. */
public class LessAnimationListener extends AnimatorListenerAdapter {
    private final FeedbackLessCardView card;

    public LessAnimationListener(FeedbackLessCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (card.content == null) return;
        card.onRebind();
    }
}
