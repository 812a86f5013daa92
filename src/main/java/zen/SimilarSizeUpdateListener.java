/*
 * Writes the animated card width and height into the animator's shared layout params on every
 * frame.
 */
package zen;

import android.animation.ValueAnimator;

import com.yandex.zenkit.feed.anim.StretchSimilarCardOpenAnimator;

/** Each frame of a stretch: the card takes CARD_WIDTH x CARD_HEIGHT. */
public class SimilarSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final StretchSimilarCardOpenAnimator animator;

    public SimilarSizeUpdateListener(StretchSimilarCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animator.layoutParams.width = (Integer) animation.getAnimatedValue("CARD_WIDTH");
        animator.layoutParams.height = (Integer) animation.getAnimatedValue("CARD_HEIGHT");
        // Changing the fields alone moves nothing. requestLayout makes the new size apply on the
        // next pass. Both casts need integer value holders with these names.
        animator.target.requestLayout();
    }
}
