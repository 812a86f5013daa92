package com.sysabex.biputil.startup

import android.os.Process
import android.os.SystemClock
import android.util.Log

/** Startup timing: a step is logged with the time since the process started. */
object StartupTracker {
    private const val TAG = "StartupTracker"

    @JvmStatic
    fun markStep(step: String) {
        Log.i(TAG, "$step: ${SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()} ms")
    }
}
