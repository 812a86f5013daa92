package com.sysabex.data.net

import com.sysabex.bip.utils.AnalyticsTracker

/** The GCM registration REST api; its failures go to analytics (GcmErrorLogic). */
class GcmRestApi(@JvmField val analyticsTracker: AnalyticsTracker)
