package com.sysabex.bip.core.analytics.api

/** The analytics sender under the name the group-call sheets take it by. */
typealias AnalyticsReporter = AnalyticsTracker
