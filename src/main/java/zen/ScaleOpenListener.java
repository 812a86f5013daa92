package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.anim.ScaleCardOpenAnimator;

/** The scale open animation: its background is laid over the feed as it starts; at its end the listener hears it. */
public class ScaleOpenListener extends AnimatorListenerAdapter {
    private final ScaleCardOpenAnimator animator;
    private boolean cancelled;

    public ScaleOpenListener(ScaleCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        if (animator.container != null) {
            animator.container.setForeground(animator.background);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && animator.listener != null) {
            animator.listener.onAnimationEnd();
        }
    }
}
