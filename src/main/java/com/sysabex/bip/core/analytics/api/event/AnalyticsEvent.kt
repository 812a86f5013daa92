package com.sysabex.bip.core.analytics.api.event

/** One analytics event: its name and its properties. */
open class AnalyticsEvent(
    val name: String,
    val properties: Map<String, Any?> = emptyMap(),
)
