/*
 * Adapts a View.OnClickListener into a Unit-taking function. Each call passes the stored view,
 * which may be null, to the listener.
 */
package com.sysabex.backup.util

import android.view.View

class ThrottleClickAction(private val onClick: View.OnClickListener, private val thisThrottleClick: View?) : (Unit) -> Unit{
    override fun invoke(p0: Unit) {
        onClick.onClick(thisThrottleClick)
    }
}
