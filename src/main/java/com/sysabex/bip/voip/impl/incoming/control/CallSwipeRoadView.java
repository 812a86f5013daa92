/*
 * FrameLayout for the incoming-call swipe area that draws its children through dispatchDraw. When
 * the view is gone or has zero width or height, it draws the children and returns before reading
 * any padding.
 */
package com.sysabex.bip.voip.impl.incoming.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class CallSwipeRoadView extends FrameLayout {

    @Override
    public final void dispatchDraw(Canvas canvas) {
        NullChecks.checkNotNullParameter(canvas, "canvas");
        // Hidden or zero-size views fall back to plain child drawing.
        if (getVisibility() == GONE || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int height = getHeight() - getPaddingTop();
        int height2 = height - getPaddingBottom();
        int pathViewStartX = getWidth() - getPaddingRight();
        int leftY = getPaddingTop();
        int leftX = getPaddingLeft();
        int rightStopTop = getPaddingTop();
        // Children are drawn last, after the padding-based values are read.
        super.dispatchDraw(canvas);
    }

    /**
     * Two-argument constructor used when the view is inflated from XML.
     */
    public CallSwipeRoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
