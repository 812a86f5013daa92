package com.sysabex.bip.utils.performance

import android.os.SystemClock
import android.util.Log
import o.PerfEvent
import o.PerfToken

/** Times the steps of the app's start (activity create/start ...) and logs how long each took. */
class AppInitPerfUtils {

    fun start(event: PerfEvent): PerfToken = PerfToken(event, SystemClock.elapsedRealtime())

    /** The same, as the Obsalio set-up starts its trace. */
    fun startTrace(event: PerfEvent): PerfToken = start(event)

    /** Logs the step's duration; a [cancelled] step is dropped. */
    fun stop(token: PerfToken, cancelled: Boolean) {
        if (cancelled) return
        Log.i(TAG, "${token.event.traceName}: ${SystemClock.elapsedRealtime() - token.startedAt} ms")
    }

    private companion object {
        const val TAG = "AppInitPerf"
    }
}
