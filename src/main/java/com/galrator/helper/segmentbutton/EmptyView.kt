/*
 * Measures a content-free view at its suggested minimum size, which the parent's EXACTLY or
 * AT_MOST specs override or cap.
 */
package com.galrator.helper.segmentbutton

import android.content.Context
import android.view.View

internal class EmptyView(context: Context) : View(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(View.resolveSize(suggestedMinimumWidth,
                widthMeasureSpec), View.resolveSize(suggestedMinimumHeight, heightMeasureSpec))
    }

}
