package com.sysabex.biputil

import android.os.SystemClock

/** Lets one tap through per [intervalMs]: a tap sooner after the last one that went through is dropped. */
class ClickThrottler(private val intervalMs: Long) {
    private var lastClick = 0L

    fun throttle(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= intervalMs) {
            lastClick = now
            action()
        }
    }
}
