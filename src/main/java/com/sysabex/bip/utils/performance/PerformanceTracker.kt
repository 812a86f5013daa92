package com.sysabex.bip.utils.performance

import android.os.SystemClock
import android.util.Log

/** Measures how long screen phases take; each stopped trace is logged with its duration. */
object PerformanceTracker {
    private const val TAG = "PerformanceTracker"

    @JvmStatic
    fun startTrace(type: PerformanceTraceType): PerformanceTrace = PerformanceTrace(type)

    /** Starts timing a screen phase. */
    @JvmStatic
    fun start(event: PerformanceEvent): Pair<PerformanceEvent, Long> = event to SystemClock.elapsedRealtime()

    @JvmStatic
    fun stop(timer: Pair<PerformanceEvent, Long>) {
        Log.i(TAG, "${timer.first}: ${SystemClock.elapsedRealtime() - timer.second} ms")
    }

    @JvmStatic
    fun stopTrace(trace: PerformanceTrace?) {
        if (trace != null) {
            Log.i(TAG, "${trace.type}: ${SystemClock.elapsedRealtime() - trace.startedAt} ms")
        }
    }
}
