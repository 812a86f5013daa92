package com.sysabex.bip.cloudstore.analytics

/** The app's analytics tracker under the name the story file transfer imports. */
typealias AnalyticsTracker = com.sysabex.bip.utils.AnalyticsTracker
