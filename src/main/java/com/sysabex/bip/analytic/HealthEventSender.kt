package com.sysabex.bip.analytic

import com.sysabex.bip.analytics.health.event.BipHealthEvent
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl

/** Sends a health event through the app's health analytics. */
object HealthEventSender {
    @JvmStatic
    fun send(event: BipHealthEvent) = BipHealthAnalyticsImpl.instance.report(event)
}
