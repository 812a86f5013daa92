/*
 * Once the stretch open ends and was not cancelled, hides the new-posts button and tells the
 * animator's listener to open. The params carry a nested "TRANSLATED_VIEW_PARAMS" bundle whose
 * "WITH_START_ANIMATION" is true. The cancelled flag is never cleared, so after one cancel this
 * listener does nothing again.
 */
package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;

import com.yandex.zenkit.feed.anim.StretchSimilarCardOpenAnimator;

/** The card stretched open (not cancelled): the card is hidden under the preview and its page opens with a start animation. */
public class SimilarOpenEndListener extends AnimatorListenerAdapter {
    private final StretchSimilarCardOpenAnimator animator;
    private boolean cancelled;

    public SimilarOpenEndListener(StretchSimilarCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) return;
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (animator.newPostsButton != null) animator.newPostsButton.setVisibility(android.view.View.INVISIBLE);
        if (animator.listener != null) {
            Bundle options = new Bundle();
            options.putBoolean("WITH_START_ANIMATION", true);
            Bundle params = new Bundle();
            params.putBundle("TRANSLATED_VIEW_PARAMS", options);
            animator.listener.onOpen(params);
        }
    }
}
