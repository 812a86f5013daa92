package com.sysabex.bip.utils

import android.content.Context
import android.util.Log

/** The app's analytics events with properties. No analytics service is linked into this build, so each event goes to the log. */
object AnalyticsTracker {
    private const val TAG = "AnalyticsTracker"

    @JvmStatic
    fun track(context: Context, eventName: String, vararg properties: Pair<String, Any?>) {
        Log.i(TAG, "event: $eventName ${properties.toMap()}")
    }
}
