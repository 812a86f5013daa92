package com.sysabex.chatimport.analytics

import com.sysabex.bip.utils.AnalyticsTracker

/** The chat import's analytics: its events go out through [api]; while an import runs, every event carries "Importing". */
class ImportChatAnalytics(val api: AnalyticsTracker) {
    fun setImporting(importing: Boolean) = api.putSuperProperty("Importing", importing)
}
