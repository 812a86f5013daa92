package com.sysabex.data.net

import com.sysabex.bip.utils.AnalyticsTracker

/** The money transfer REST api; its failures go to analytics (SendMoneyErrorLogic). */
class SendMoneyRestApi(@JvmField val analyticsTracker: AnalyticsTracker)
