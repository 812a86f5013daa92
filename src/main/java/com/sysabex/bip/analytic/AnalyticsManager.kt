package com.sysabex.bip.analytic

import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The app's analytics as the registration receivers reach it: the health reports (made on first use) and the event log. */
class AnalyticsManager {
    @JvmField
    val healthAnalytics: dagger.Lazy<HealthAnalytics> = DoubleCheck.lazy(Provider<HealthAnalytics> { BipHealthAnalyticsImpl.instance })

    /** The app's event log (the channel search's events). */
    val analyticsTracker: com.sysabex.bip.utils.AnalyticsTracker
        get() = com.sysabex.bip.utils.AnalyticsTracker.getInstance(com.sysabex.bip.AppContextHolder.context)
}
