/*
 * A RelativeLayout that measures itself with its width constraint on both axes, so its height
 * follows its width and it comes out square. Each constructor only forwards to the matching
 * RelativeLayout constructor.
 */
package com.sysabex.bip.ui.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareReletiveLayout extends RelativeLayout {

    public SquareReletiveLayout(Context context) {
        super(context);
    }

    public SquareReletiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareReletiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, so this overload may
     * only be called on those devices.
     */
    @TargetApi(21)
    public SquareReletiveLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
