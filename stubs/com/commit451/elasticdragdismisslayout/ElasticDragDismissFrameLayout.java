package com.commit451.elasticdragdismisslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the drag-dismiss layout library (not served by a registry here): a frame that a nested scrolling child
 * drags past its ends. What the child leaves unscrolled moves the frame (damped by the elasticity, scaled down
 * towards the dismiss distance); when the nested scroll stops the frame springs back.
 */
public class ElasticDragDismissFrameLayout extends FrameLayout {
    /** The drag settings and state. */
    public a_2 c;
    /** Who hears of the drag. */
    public final o.ElasticDragController dragController = new o.ElasticDragController();
    private float totalDrag;

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        c = new a_2();
        c.a = Float.MAX_VALUE;
        c.b = -1f;
        c.c = 1f;
        c.e = 0.8f;
        c.f = true;
        c.k = this;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While dragged, scrolling back towards the rest position undoes the drag first.
        if ((c.h && dy > 0) || (c.i && dy < 0)) {
            drag(dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        drag(dyUnconsumed);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (totalDrag != 0 && Math.abs(totalDrag) >= c.a) {
            dragController.dispatchDismissed();
        }
        if (totalDrag != 0) {
            totalDrag = 0;
            c.h = false;
            c.i = false;
            setTranslationY(0);
            setScaleX(1f);
            setScaleY(1f);
            dragController.dispatchDrag(0f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (c.b > 0) {
            c.a = h * c.b;
        }
    }

    private void drag(int scroll) {
        if (scroll == 0) return;
        totalDrag += scroll;
        if (scroll < 0 && !c.i && !c.h) {
            c.h = true;
        } else if (scroll > 0 && !c.h && !c.i) {
            c.i = true;
        }
        if ((c.h && totalDrag >= 0) || (c.i && totalDrag <= 0)) {
            totalDrag = 0;
            c.h = false;
            c.i = false;
        }
        float fraction = c.a == Float.MAX_VALUE ? 0f : Math.min(1f, Math.abs(totalDrag) / c.a);
        setTranslationY(-totalDrag * c.e);
        dragController.dispatchDrag(fraction);
        if (c.d) {
            float scale = 1f - (1f - c.c) * fraction;
            setScaleY(scale);
            if (c.f) setScaleX(scale);
        }
    }
}
