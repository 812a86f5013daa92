package com.sysabex.biputil.startup

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs the action on the decor view's first draw only. A draw listener may not be removed while
 * the draw is running, so it takes itself off afterwards.
 */
internal class DrawListener(private val decorView: View, private val action: () -> Unit) : ViewTreeObserver.OnDrawListener {
    private var drawn = false

    override fun onDraw() {
        if (drawn) return
        drawn = true
        action()
        decorView.post { decorView.viewTreeObserver.removeOnDrawListener(this) }
    }
}
