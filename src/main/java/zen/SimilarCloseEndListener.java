package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.anim.StretchSimilarCardOpenAnimator;

/** The card closed back (not cancelled): everything the stretch touched is put back and the close is told. */
public class SimilarCloseEndListener extends AnimatorListenerAdapter {
    private final StretchSimilarCardOpenAnimator animator;
    private boolean cancelled;

    public SimilarCloseEndListener(StretchSimilarCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) return;
        animator.restoreCardState();
        if (animator.listener != null) animator.listener.onClose();
    }
}
