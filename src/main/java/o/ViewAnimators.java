package o;

import android.animation.ObjectAnimator;
import android.view.View;

/** Small view animations. */
public final class ViewAnimators {
    private ViewAnimators() {
    }

    /** Half a turn of the view, clockwise or (not clockwise) back. */
    public static ObjectAnimator createRotationAnimator(View view, boolean clockwise) {
        return ObjectAnimator.ofFloat(view, View.ROTATION, clockwise ? 0F : 180F, clockwise ? 180F : 0F)
                .setDuration(300L);
    }
}
