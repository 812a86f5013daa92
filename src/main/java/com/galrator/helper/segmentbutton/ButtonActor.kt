/*
 * Sizes a plain view to match the measured size of an attached SegmentedButton, less the share of
 * divider width next to it. With no button attached, it falls back to the view's suggested minimum
 * size. The button must already be measured, because its measured width and height are read here
 * as they stand.
 */
package com.galrator.helper.segmentbutton

import android.content.Context
import android.view.View

internal class ButtonActor(context: Context) : View(context) {

    var button: SegmentedButton? = null
    var dividerWidth: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        button?.let {
            val rightItem = it.rightItem
            val leftItem = it.leftItem
            // Width taken by the dividers next to this button
            val dividerOffset = if (leftItem != null || rightItem != null) {
                // With exactly one neighbour on either side, half the divider width is removed;
                // with both, the full width. For dividerWidth 4 and a button 100 wide, that gives
                // 98 or 96.
                if (leftItem != null && rightItem == null) {
                    dividerWidth / 2
                } else {
                    if (leftItem == null) dividerWidth / 2 else dividerWidth
                }
            } else {
                0
            }

            // resolveSize keeps this reduced width under an UNSPECIFIED spec, caps it under
            // AT_MOST and replaces it under EXACTLY.
            val width = View.resolveSize(it.measuredWidth - dividerOffset, widthMeasureSpec)
            val height = View.resolveSize(it.measuredHeight, heightMeasureSpec)
            setMeasuredDimension(width, height)
        } ?: let {
            val width = View.resolveSize(suggestedMinimumWidth, widthMeasureSpec)
            val height = View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)
            setMeasuredDimension(width, height)
        }
    }
}
