package com.sysabex.bip.core.analytics.api.event

/** An event that is only its name; flags is kept with it as the caller gives it (0 from every caller). */
class NamedEvent(name: String, val flags: Int) : AnalyticsEvent(name, null)
