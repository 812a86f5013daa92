/*
 * Runs when the label's fade-out animation ends: takes the controller's overlay label out of the
 * given container and drops the controller's reference to it.
 */
package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

/** The "hidden" label has faded out: it leaves the card. */
public class FadeOutListener extends AnimatorListenerAdapter {
    private final FadeController controller;
    private final FrameLayout container;

    public FadeOutListener(FadeController controller, FrameLayout container) {
        this.controller = controller;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (controller.overlayView != null) container.removeView(controller.overlayView);
        // With the reference null, FadeController.bind adds a fresh label the next time a hidden
        // item is bound.
        controller.overlayView = null;
    }
}
