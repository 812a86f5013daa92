package zen;

import android.animation.ValueAnimator;

import com.yandex.zenkit.feed.anim.StretchCardOpenAnimator;

/** Each frame of a stretch: the feed scrolls by SCROLL_DY and the card takes CARD_WIDTH x CARD_HEIGHT. */
public class OpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final StretchCardOpenAnimator animator;

    public OpenUpdateListener(StretchCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animator.feedParent.setScrollY((Integer) animation.getAnimatedValue("SCROLL_DY"));
        animator.layoutParams.width = (Integer) animation.getAnimatedValue("CARD_WIDTH");
        animator.layoutParams.height = (Integer) animation.getAnimatedValue("CARD_HEIGHT");
        animator.target.requestLayout();
    }
}
