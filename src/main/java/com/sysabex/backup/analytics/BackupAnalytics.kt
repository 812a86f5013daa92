package com.sysabex.backup.analytics

import common.AnalyticsLogger

/** The backup screens' analytics events. */
interface BackupAnalytics {
    fun trackEvent(event: String)
}

/** Hands the backup's events to the app's analytics [tracker]. */
class BackupAnalyticsImpl(@JvmField val tracker: Tracker = Tracker(AnalyticsLogger())) : BackupAnalytics {
    override fun trackEvent(event: String) {
        tracker.trackEvent(event)
    }

    /** The app's analytics logger as the backup reaches it. */
    class Tracker(private val logger: AnalyticsLogger) {
        fun trackEvent(event: String) {
            logger.logEvent(null, event)
        }
    }
}
