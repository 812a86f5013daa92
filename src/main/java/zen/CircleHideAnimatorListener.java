/*
 * Hides the selection circle with GONE when its animation runs to completion, but not when the
 * animation is cancelled.
 */
package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import widget.SelectionCircleView;

/** Once the selection circle has shrunk away it leaves the layout. */
public class CircleHideAnimatorListener extends AnimatorListenerAdapter {
    private final SelectionCircleView circle;
    /**
     * Set by a cancel, which Android follows with onAnimationEnd. Nothing here resets it.
     */
    private boolean cancelled;

    public CircleHideAnimatorListener(SelectionCircleView circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) circle.setVisibility(View.GONE);
    }
}
