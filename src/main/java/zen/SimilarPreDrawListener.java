package zen;

import android.view.ViewTreeObserver;

import com.yandex.zenkit.feed.anim.StretchSimilarCardOpenAnimator;

/** The preview is laid out: the card's and titles' two states are taken, the animations made, and the open starts (once). */
public class SimilarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final StretchSimilarCardOpenAnimator animator;

    public SimilarPreDrawListener(StretchSimilarCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public boolean onPreDraw() {
        animator.previewView.getViewTreeObserver().removeOnPreDrawListener(this);
        animator.prepareStates();
        animator.createAnimators();
        if (animator.fixedLayout != null) animator.fixedLayout.setEnabled(false);
        animator.openSet.start();
        return true;
    }
}
