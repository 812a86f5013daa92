/*
 * A FrameLayout that can cap its own width. When a limit is set and the parent offers more than
 * it, onMeasure rewrites the width spec to the limit, keeping the parent's mode, and then measures
 * as a normal FrameLayout. setMaxWidth stores the limit and asks for a new layout, so the cap
 * takes effect on the next pass.
 */
package com.yandex.zenkit.feed.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FrameLayoutMaxWidth extends FrameLayout {
    /**
     * -1 means no limit. Any other value, including 0, caps the width.
     */
    private int maxWidth = -1;

    public FrameLayoutMaxWidth(Context context) {
        super(context);
    }

    public FrameLayoutMaxWidth(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutMaxWidth(Context context,
                               AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressLint({"Range"})
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with maxWidth 600 and an offered width of 1080 EXACTLY, the spec becomes 600
        // EXACTLY; an offer of 400 passes through unchanged.
        if (maxWidth != -1 && View.MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            int mode = View.MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxWidth(int width) {
        maxWidth = width;
        // The limit is read only in onMeasure, so a new layout pass is needed for a changed value
        // to show.
        requestLayout();
    }
}
