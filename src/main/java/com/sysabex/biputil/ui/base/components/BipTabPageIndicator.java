/*
 * Tab page indicator that decides on each measure pass whether its tabs stretch to fill the
 * viewport.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;

public class BipTabPageIndicator extends TabPageIndicator {
    public BipTabPageIndicator(Context context) {
        super(context);
    }

    public BipTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY width mode, as with a fixed width or match_parent from the parent, turns
        // fillViewport on; AT_MOST or UNSPECIFIED turns it off.
        final boolean lockedExpanded = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        // Measures through the base class's onSuperMeasure instead of calling super.onMeasure.
        super.onSuperMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
