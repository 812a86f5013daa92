/*
 * Updates the feed list's scroll on every frame of the stretch. Without a feed list it does
 * nothing.
 */
package zen;

import android.animation.ValueAnimator;

import com.yandex.zenkit.feed.anim.StretchSimilarCardOpenAnimator;

/** Each frame of a stretch: the feed's list scrolls by SCROLL_DY. */
public class SimilarScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final StretchSimilarCardOpenAnimator animator;

    public SimilarScrollUpdateListener(StretchSimilarCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This sets an absolute scrollY and does not add to it: a value of 120 scrolls to 120
        // wherever the list was.
        if (animator.feedList != null) animator.feedList.setScrollY((Integer) animation.getAnimatedValue("SCROLL_DY"));
    }
}
