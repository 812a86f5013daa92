package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.views.NarrativeCardView;

/** The narrative card's layers faded in: their pulse starts (not when the fade was cancelled). */
public class PromoFadeInListener extends AnimatorListenerAdapter {
    private final NarrativeCardView card;
    private boolean cancelled;

    public PromoFadeInListener(NarrativeCardView card, byte unused) {
        this.card = card;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) card.startPulseAnimation();
    }
}
