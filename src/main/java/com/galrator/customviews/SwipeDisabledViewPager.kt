/*
 * ViewPager whose touch handlers always return false, so swipes never move pages; only code
 * changes the current page.
 */
package com.galrator.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeDisabledViewPager(context: Context?, attrs: AttributeSet?) :
    ViewPager(context!!, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

}
