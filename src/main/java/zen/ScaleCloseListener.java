package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.anim.ScaleCardOpenAnimator;

/** The scale close animation ended: the card, the feed's background and the tabs are back at rest. */
public class ScaleCloseListener extends AnimatorListenerAdapter {
    private final ScaleCardOpenAnimator animator;

    public ScaleCloseListener(ScaleCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.reset();
    }
}
