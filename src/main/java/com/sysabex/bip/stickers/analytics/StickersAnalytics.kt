package com.sysabex.bip.stickers.analytics

import com.sysabex.bip.core.analytics.api.AnalyticsTracker

/** The sticker screens' events, logged on the app's tracker. */
class StickersAnalytics(@JvmField val tracker: AnalyticsTracker) : StickersAnalyticsProvider
