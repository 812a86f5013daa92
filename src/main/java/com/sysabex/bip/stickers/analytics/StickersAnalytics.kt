package com.sysabex.bip.stickers.analytics

import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.core.analytics.api.AnalyticsTracker

/** The sticker screens' events, logged on the app's tracker; their failures go to the app's health reporting. */
class StickersAnalytics(@JvmField val tracker: AnalyticsTracker) : StickersAnalyticsProvider {
    @JvmField
    val healthAnalytics: dagger.Lazy<HealthAnalytics> = dagger.Lazy { BipHealthAnalyticsImpl.instance }
}
