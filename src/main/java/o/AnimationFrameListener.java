/*
 * For each animator frame, hands DragTouchListener.applyAnimationFrame the start and end
 * coordinates, the overlay's window layout params and the animator itself. The endpoints are fixed
 * when the listener is made; only the animator changes between frames.
 */
package o;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.sysabex.bip.DragTouchListener;

/** Each frame of the overlay's snap animation moves it (DragTouchListener.applyAnimationFrame). */
public final class AnimationFrameListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragTouchListener listener;
    private final int fromX;
    private final int toX;
    private final int fromY;
    private final int toY;
    private final WindowManager.LayoutParams params;

    /**
     * The order is the x pair, then the y pair, matching applyAnimationFrame; swapping them would
     * move along the wrong axis.
     */
    public AnimationFrameListener(DragTouchListener listener, int fromX, int toX, int fromY, int toY,
                                  WindowManager.LayoutParams params) {
        this.listener = listener;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        DragTouchListener.applyAnimationFrame(listener, fromX, toX, fromY, toY, params, animator);
    }
}
