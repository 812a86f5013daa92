package freemarker.ext.jython;

import android.animation.ObjectAnimator;
import android.view.View;

/** The call screens' fade animator. */
public final class FadeAnimator {
    private FadeAnimator() {
    }

    /**
     * An alpha animation of the view from one value to another over the duration (ms). The reverse flag and the
     * gravity (48 top, 16 vertical centre) are taken but not read: nothing in the tree shows what they change.
     */
    public static ObjectAnimator fade(View view, float from, float to, int duration, boolean reverse, int gravity) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        return animator;
    }
}
