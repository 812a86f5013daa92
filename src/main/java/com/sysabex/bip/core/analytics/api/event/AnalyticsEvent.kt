package com.sysabex.bip.core.analytics.api.event

/** One analytics event: its name and its properties (Java callers pass null for none). */
open class AnalyticsEvent(
    val name: String,
    properties: Map<String, Any?>? = emptyMap(),
) {
    val properties: Map<String, Any?> = properties ?: emptyMap()

    /** An event with no properties ([flags]: the callers' 0). */
    constructor(name: String, flags: Int) : this(name, null)

    companion object {
        /** An event with its properties as pairs. */
        operator fun invoke(name: String, properties: List<Pair<String, Any?>>): AnalyticsEvent = AnalyticsEvent(name, properties.toMap())
    }
}
