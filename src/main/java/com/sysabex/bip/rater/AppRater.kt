package com.sysabex.bip.rater

import android.view.MotionEvent
import android.view.View
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/** The app's rating prompt. */
object AppRater {
    /** A rating bar shown as an indicator takes (swallows) its touches; an editable one lets the bar handle them. */
    @JvmStatic
    fun onRatingBarTouch(ratingBar: MaterialRatingBar, view: View?, motionEvent: MotionEvent?): Boolean = ratingBar.isIndicator
}
