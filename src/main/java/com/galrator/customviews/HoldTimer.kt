package com.galrator.customviews

import android.view.View
import android.view.ViewConfiguration

/** While a view is held: after the system's long-press time the view performs its long click, unless cancelled first. */
class HoldTimer(private val view: View) {
    private val longPress = Runnable { view.performLongClick() }

    fun start() {
        view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
    }

    fun cancel() {
        view.removeCallbacks(longPress)
    }
}
