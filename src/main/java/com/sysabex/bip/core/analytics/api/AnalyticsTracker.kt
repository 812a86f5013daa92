package com.sysabex.bip.core.analytics.api

import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent

/** Sends analytics events; the host hands in the implementation. */
interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)

    /** The name some callers send an event by. */
    fun logEvent(event: AnalyticsEvent) = track(event)
}
