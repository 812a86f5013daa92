package common

import android.content.Context

/** The TES REST api: its failures go to [analyticsLogger]; its cached answers are evicted through [cacheKey]. */
class TesRestApi(val context: Context, val analyticsLogger: AnalyticsLogger, val cacheKey: CacheKey)
