package common

import android.content.Context
import android.util.Log

/** The app's analytics events. No analytics service is linked into this build, so each event goes to the log. */
class AnalyticsLogger {
    private fun log(text: String) = Log.i("AnalyticsLogger", text)

    fun logEvent(value: String, statistics: Any?, event: String, property: String) = log("$event $property=$value")
    fun logEventProperty(value: String, statistics: Any?, event: String, property: String) = logEvent(value, statistics, event, property)
    fun logEvent(statistics: Any?, event: String) = log("event: $event")
    fun logScreen(screen: String, extra: String?, statistics: Any?, once: Boolean) = log("screen $screen")
    fun logAction(action: String, extra: String?, statistics: Any?, once: Boolean) = log("action $action")
    fun logScreenView(screen: String, once: Boolean) = log("screen $screen")

    /** A failed REST call: its labels, method and HTTP status. */
    @Suppress("UNUSED_PARAMETER")
    fun report(context: Context, category: String, action: String, method: String, code: Int) =
        log("$category $action $method=$code")

    companion object {
        private const val TAG = "AnalyticsLogger"

        /** An event with one property. */
        @JvmStatic
        fun logEvent(value: Any?, context: Context?, eventName: String, property: String) {
            Log.i(TAG, "event: $eventName $property=$value")
        }

        /** A screen closed: its open events end, then [done] runs. */
        @JvmStatic
        fun onActivityDestroyed(activity: android.app.Activity, done: Runnable) {
            Log.i(TAG, "closed: " + activity.javaClass.simpleName)
            done.run()
        }

        /** An event with its properties as (name, value) pairs. */
        @JvmStatic
        fun logEvent(context: Context?, eventName: String, vararg properties: Pair<String, Any?>) {
            Log.i(TAG, "event: $eventName " + properties.joinToString { "${it.first}=${it.second}" })
        }

        /** An event with its properties as key-value pairs. */
        @JvmStatic
        fun logEvent(context: Context?, eventName: String, vararg properties: o.KeyValue<*, *>) {
            Log.i(TAG, "event: $eventName " + properties.joinToString(" ") { "${it.key}=${it.value}" })
        }

        /** An event with one property given as (name, value). */
        @JvmStatic
        fun logEvent(context: Context?, eventName: String, property: Pair<String, Any?>) =
            logEvent(property.second, context, eventName, property.first)

        /** An event with its properties as (name, value) pairs. */
        @JvmStatic
        fun logEvent(context: Context?, eventName: String, properties: Array<androidx.core.util.Pair<String, String>>) {
            Log.i(TAG, "event: $eventName " + properties.joinToString { "${it.first}=${it.second}" })
        }

        @JvmStatic
        fun logEvent(context: Context?, eventName: String) {
            Log.i(TAG, "event: $eventName")
        }

        /** An event with its properties (none when null). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun logEvent(eventName: String, properties: Any?, context: Context?, once: Boolean) {
            Log.i(TAG, "event: $eventName" + (properties?.let { " $it" } ?: ""))
        }

        @JvmStatic
        fun trackEvent(eventName: String, properties: Any?, context: Context?, once: Boolean) =
            logEvent(eventName, properties, context, once)

    }
}
