package com.sysabex.bip.utils.performance

import android.os.SystemClock
import android.util.Log

/** Measures how long screen phases take; each stopped trace is logged with its duration. */
object PerformanceTracker {
    private const val TAG = "PerformanceTracker"

    @JvmStatic
    fun startTrace(type: PerformanceTraceType): PerformanceTrace = PerformanceTrace(type)

    @JvmStatic
    fun stopTrace(trace: PerformanceTrace?) {
        if (trace != null) {
            Log.i(TAG, "${trace.type}: ${SystemClock.elapsedRealtime() - trace.startedAt} ms")
        }
    }
}
