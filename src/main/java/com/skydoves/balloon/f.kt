package com.skydoves.balloon

import android.view.View

/**
 * A posted step of the R8-merged callbacks; [case] picks what runs.
 * 13: the floating call window's root takes its touch handler (drag, and a tap that opens the call).
 */
class f(private val owner: Any, private val case: Int, private val view: View, private val handler: Any) : Runnable {
    override fun run() {
        when (case) {
            13 -> view.setOnTouchListener(handler as View.OnTouchListener)
        }
    }
}
