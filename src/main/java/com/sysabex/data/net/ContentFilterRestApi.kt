package com.sysabex.data.net

import com.sysabex.bip.utils.AnalyticsTracker

/** The content filter REST api; its failures go to the analytics tracker it holds (ContentFilterErrorLogic). */
class ContentFilterRestApi(@JvmField val reactionsInteractor: AnalyticsTracker)
