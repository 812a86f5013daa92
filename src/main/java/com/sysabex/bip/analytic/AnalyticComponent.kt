package com.sysabex.bip.analytic

import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import javax.inject.Provider

/** The analytics part of the app graph: where health events are tracked. */
interface AnalyticComponent {
    val healthAnalyticsProvider: Provider<BipHealthAnalyticsImpl>
        get() = Provider { BipHealthAnalyticsImpl.instance }
}
