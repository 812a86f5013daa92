package com.sysabex.bip.utils

import android.content.Context
import android.util.Log

/** Analytics events with properties. No analytics service is linked into this build, so each event goes to the log. */
object MixpanelUtils {
    private const val TAG = "MixpanelUtils"

    @JvmStatic
    fun trackEventWithProperties(context: Context?, eventName: String, vararg properties: Pair<String, Any?>) {
        Log.i(TAG, "event: $eventName ${properties.toMap()}")
    }

    /** One event, with its properties (or none); [flag] is passed on by callers and not read here. */
    @JvmStatic
    fun trackEvent(eventName: String, properties: Map<String, Any?>?, context: Context?, flag: Boolean) {
        Log.i(TAG, "event: $eventName ${properties.orEmpty()}")
    }
}
