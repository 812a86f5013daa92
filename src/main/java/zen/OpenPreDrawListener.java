package zen;

import android.view.ViewTreeObserver;

import com.yandex.zenkit.feed.anim.StretchCardOpenAnimator;

/** The preview is laid out: the card's two states are taken, the animations made, and the stretch open starts (once). */
public class OpenPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final StretchCardOpenAnimator animator;

    public OpenPreDrawListener(StretchCardOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public boolean onPreDraw() {
        animator.previewView.getViewTreeObserver().removeOnPreDrawListener(this);
        animator.captureCardParams();
        animator.createAnimators();
        if (animator.fixedLayout != null) animator.fixedLayout.setEnabled(false);
        animator.titleAndBody.setBlockUpdates(true);
        animator.openSet.start();
        return true;
    }
}
