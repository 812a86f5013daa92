/*
 * A ScrollView whose height can be capped: setMaxHeight stores the cap and asks for a new layout,
 * and onMeasure replaces the parent's height constraint with that cap.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The app's ScrollView. */
public class BipScrollView extends ScrollView {
    public BipScrollView(Context context) {
        super(context);
    }

    public BipScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The tallest the view grows (px; 0: no limit). */
    private int maxHeight;

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Without this, a new cap would wait until some other change triggers a measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // This replaces even an exact height from the parent; with a cap of 400 and a parent
            // offering exactly 600, the view measures at most 400 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
