package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.anim.StretchCardOpenAnimator;

/** The card closed back (not cancelled): everything the stretch touched is put back and the close is told. */
public class CloseEndListener extends AnimatorListenerAdapter {
    private final StretchCardOpenAnimator animator;
    private boolean cancelled;

    public CloseEndListener(StretchCardOpenAnimator animator) {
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
