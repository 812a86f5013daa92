/*
 * Marks the DeleteViewHelper visible, then requests a redraw of the view from any thread.
 */
package com.sysabex.bip.photoeditor.utlis

import android.view.View

internal class ScheduleVisibleCommand(private val outer: DeleteViewHelper, private val view: View) : () -> Unit {
    override fun invoke() {
        outer.isVisible = true
        view.postInvalidate()
    }
}
