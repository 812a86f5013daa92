package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** One pulse of the narrative card's layers ended: the next one starts, until the pulse is cancelled. */
public class PulseAnimatorListener extends AnimatorListenerAdapter {
    private boolean cancelled;

    public PulseAnimatorListener(byte unused) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) animation.start();
    }
}
