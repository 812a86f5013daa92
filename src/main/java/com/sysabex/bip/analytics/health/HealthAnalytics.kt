package com.sysabex.bip.analytics.health

import com.sysabex.bip.analytics.health.event.BipHealthEvent

/** Where the app's health events go (BipHealthAnalyticsImpl sends them to the analytics tracker). */
interface HealthAnalytics {
    fun report(event: BipHealthEvent)

    fun track(event: BipHealthEvent) = report(event)

    fun trackEvent(event: BipHealthEvent) = report(event)

    fun sendEvent(event: BipHealthEvent) = report(event)

    fun log(event: BipHealthEvent) = report(event)

    fun logEvent(event: BipHealthEvent) = report(event)
}
