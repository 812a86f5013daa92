package widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;

import com.yandex.zenkit.feed.CircleFadeView;

/**
 * The circle that grows over a source tile when the source is picked: the SDK's CircleFadeView (which draws it and
 * holds its centre, radius and largest radius) under the names the tile uses. A show asked for before the tile knows
 * its size waits in pendingShow (1: animated, 2: at once); animator is the running show animation.
 */
public class SelectionCircleView extends CircleFadeView {
    public static final Property<SelectionCircleView, Integer> RADIUS = new Property<SelectionCircleView, Integer>(Integer.class, "radius") {
        @Override
        public Integer get(SelectionCircleView view) {
            return view.getRadius();
        }

        @Override
        public void set(SelectionCircleView view, Integer value) {
            view.setRadius(value);
        }
    };
    public static final Property<SelectionCircleView, Integer> PAINT_ALPHA = new Property<SelectionCircleView, Integer>(Integer.class, "paintAlpha") {
        @Override
        public Integer get(SelectionCircleView view) {
            return view.getPaintAlpha();
        }

        @Override
        public void set(SelectionCircleView view, Integer value) {
            view.setPaintAlpha(value);
        }
    };

    public Animator animator;
    public int pendingShow;

    public SelectionCircleView(Context context) {
        super(context);
    }

    public SelectionCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The circle's show animation (grows to the full radius as it fades in); not started. */
    public AnimatorSet createShowAnimator() {
        return createAnimator();
    }

    /** Shows the circle, animated or at once; before the tile's size is known the request waits. */
    public void show(boolean animated) {
        if (animator != null) animator.cancel();
        animator = null;
        pendingShow = hasTargetRadius() ? 0 : (animated ? 1 : 2);
        if (animated && hasTargetRadius()) {
            animator = createShowAnimator();
            animator.start();
        } else {
            setShown(animated);
        }
    }
}
