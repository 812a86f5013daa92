package widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The circle that grows from a source tile's corner over the tile when the source is picked. The tile sets its centre
 * and the largest radius once it knows its size; a show asked for before that waits in pendingShow (1: animated,
 * 2: at once).
 */
public class SelectionCircleView extends View {
    public static final Property<SelectionCircleView, Integer> RADIUS = new Property<SelectionCircleView, Integer>(Integer.class, "radius") {
        @Override
        public Integer get(SelectionCircleView view) {
            return view.radius;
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

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Animator animator;
    public int radius;
    public int centerX;
    public int centerY;
    public int maxRadius;
    public int pendingShow;

    public SelectionCircleView(Context context) {
        this(context, null);
    }

    public SelectionCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF3D5AFE);
        paint.setAlpha(0);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public int getPaintAlpha() {
        return paint.getAlpha();
    }

    public void setPaintAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    /** Grows the circle to the full radius while it fades in; not started. */
    public AnimatorSet createShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofInt(this, RADIUS, radius, maxRadius),
                ObjectAnimator.ofInt(this, PAINT_ALPHA, getPaintAlpha(), 255));
        set.setDuration(200L);
        return set;
    }

    /** Shows the circle, animated or at once; before the tile's size is known the request waits. */
    public void show(boolean animated) {
        if (animator != null) animator.cancel();
        animator = null;
        if (maxRadius <= 0) {
            pendingShow = animated ? 1 : 2;
            return;
        }
        setVisibility(VISIBLE);
        if (animated) {
            animator = createShowAnimator();
            animator.start();
        } else {
            setRadius(maxRadius);
            setPaintAlpha(255);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0 && getPaintAlpha() > 0) canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
