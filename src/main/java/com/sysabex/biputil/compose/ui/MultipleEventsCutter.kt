package com.sysabex.biputil.compose.ui

import android.os.SystemClock

/** Lets one of several events that come in quick succession through (a button tapped twice opens one flow). */
class MultipleEventsCutter(private val minIntervalMillis: Long = 300L) {
    internal var lastEventAt = 0L
    internal val interval get() = minIntervalMillis
}

/** Runs [event] unless the last event let through came less than the cutter's interval ago. */
fun MultipleEventsCutter.processEvent(event: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    if (lastEventAt != 0L && now - lastEventAt < interval) return
    lastEventAt = now
    event()
}
