package com.sysabex.bip.core.analytics.api.event

import com.google.gson.Gson
import com.obsalio.ObsalioEvent

/** An Obsalio event as an AnalyticsEvent: named by its event code, its serialized fields as properties. */
class AnalyticsEventWrapper(val event: ObsalioEvent) :
    AnalyticsEvent(event.eventCode(), propertiesOf(event)) {
    private companion object {
        fun propertiesOf(event: ObsalioEvent): Map<String, Any?> =
            Gson().toJsonTree(event).asJsonObject.entrySet().associate { (key, value) ->
                key to if (value.isJsonPrimitive) value.asString else value.toString()
            }
    }
}
