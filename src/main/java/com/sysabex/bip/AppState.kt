package com.sysabex.bip

/** Whether the app is in the foreground: how many of its activities are started (the older screens report theirs). */
class AppState {
    @Volatile
    private var started = 0

    @Synchronized
    fun activityStarted() {
        started++
    }

    @Synchronized
    fun activityStopped() {
        if (started > 0) started--
    }

    val isForeground: Boolean get() = started > 0
}
