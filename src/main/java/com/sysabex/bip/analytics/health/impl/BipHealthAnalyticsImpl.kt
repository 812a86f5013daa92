/*
 * Reports health events through AnalyticsTracker, with one shared instance made on first use.
 */
package com.sysabex.bip.analytics.health.impl

import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.event.BipHealthEvent
import com.sysabex.bip.utils.AnalyticsTracker

/** Sends health events to the app's analytics: the event's name with its message, error and payload. */
open class BipHealthAnalyticsImpl : HealthAnalytics {

    /**
     * Builds the property list in a fixed order: "message" first, then "error" with the
     * throwable's toString() when there is one, then each payload entry under its own key. The
     * list is not a map, so a payload key "message" or "error" is added a second time rather than
     * replacing the first.
     */
    override fun report(event: BipHealthEvent) {
        val properties = ArrayList<Pair<String, Any?>>()
        properties.add("message" to event.message)
        event.throwable?.let { properties.add("error" to it.toString()) }
        event.payload?.forEach { (key, value) -> properties.add(key to value) }
        AnalyticsTracker.track(null, event.name, *properties.toTypedArray())
    }

    override fun track(event: BipHealthEvent) = report(event)

    companion object {
        @JvmStatic
        val instance: BipHealthAnalyticsImpl by lazy { BipHealthAnalyticsImpl() }
    }
}
