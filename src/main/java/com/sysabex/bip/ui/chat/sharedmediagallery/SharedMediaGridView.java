/*
 * GridView that, when its layout height is wrap_content, measures itself tall enough to show every
 * row rather than scrolling, so it can sit fully expanded inside a list row.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class SharedMediaGridView extends GridView {

    public SharedMediaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SharedMediaGridView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    // with wrap_content height, measure all rows so the grid is not scrolled inside its parent
    @Override
    protected void onMeasure(int ims, int hms) {

        int widthMeasureSpec = ims;
        int heightMeasureSpec = hms;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
            // largest size a spec can carry. Any other layout height passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
