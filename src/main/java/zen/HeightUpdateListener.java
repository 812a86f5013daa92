/*
 * Sets a view's height on each frame from an integer-valued ValueAnimator by writing the value
 * into the view's layout params.
 */
package zen;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Sets a view's height to the animated value. */
public class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    public HeightUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet has no height to change, so the frame is skipped.
        if (params == null) return;
        // The animator must give Integer values, as ValueAnimator.ofInt does, or this cast throws.
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
