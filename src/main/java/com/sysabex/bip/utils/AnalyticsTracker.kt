package com.sysabex.bip.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * The app's analytics tracker. Each event goes out with its name and its properties, plus the
 * properties set with [put] and [setScreenName], which go with every later event.
 * Events are written to the log under the tag "AnalyticsTracker".
 */
open class AnalyticsTracker : com.sysabex.bip.core.analytics.api.AnalyticsTracker {

    private val superProperties = LinkedHashMap<String, Any?>()

    override fun track(event: AnalyticsEvent) {
        val json = JSONObject()
        synchronized(superProperties) { superProperties.forEach { (k, v) -> json.put(k, v) } }
        event.properties.forEach { (k, v) -> json.put(k, v) }
        Log.i(TAG, event.name + " " + json)
    }

    fun track(name: String, vararg properties: Pair<String, Any?>) =
        track(AnalyticsEvent(name, mapOf(*properties)))

    fun logEvent(name: String, vararg properties: Pair<String, Any?>) = track(name, *properties)

    /** Callers pass true. */
    fun sendEvent(name: String, send: Boolean) = track(name)

    /** [sendEvent] under the name the channel search calls. */
    fun logEvent(name: String, send: Boolean) = sendEvent(name, send)

    /** An HTTP failure of one api method, under its action and category, with the status code. */
    fun trackHttpError(statusCode: Int, category: String, action: String, method: String) =
        track(action, KEY_CATEGORY to category, KEY_METHOD to method, KEY_STATUS_CODE to statusCode)

    /**
     * A failure under [debugKey]: written to the log with [tag]; with [report] it also goes out as an "error" event
     * carrying the key, the tag and the error's class and message.
     */
    fun logError(debugKey: String, tag: String, report: Boolean, error: Throwable) {
        Log.e(TAG, "$tag $debugKey", error)
        if (report) track("error", "key" to debugKey, "tag" to tag, "error" to error.javaClass.name, "message" to error.message)
    }

    fun putSuperProperty(key: String, value: Any?) {
        synchronized(superProperties) { superProperties[key] = value }
    }

    companion object {
        const val TAG = "AnalyticsTracker"
        const val KEY_CATEGORY = "Category"
        const val KEY_METHOD = "Method"
        const val KEY_STATUS_CODE = "StatusCode"

        @Volatile
        private var instance: AnalyticsTracker? = null

        @JvmStatic
        fun getInstance(context: Context?): AnalyticsTracker =
            instance ?: synchronized(this) { instance ?: AnalyticsTracker().also { instance = it } }

        @JvmStatic
        fun paramsOf(vararg properties: Pair<String, Any?>): Map<String, Any?> = mapOf(*properties)

        @JvmStatic
        fun track(context: Context?, name: String, vararg properties: Pair<String, Any?>) =
            getInstance(context).track(name, *properties)

        /** An event with its properties (none: null), as the older SMS step sends it; [once] is not kept. */
        @JvmStatic
        fun track(name: String, properties: Map<String, Any?>?, context: Context?, once: Boolean) =
            getInstance(context).track(AnalyticsEvent(name, properties ?: emptyMap()))

        /** An event with its properties (name/value pairs, unnamed.AnalyticsProperty), as the group call screen sends it. */
        @JvmStatic
        fun sendEvent(context: Context?, name: String, properties: Array<unnamed.AnalyticsProperty>) =
            getInstance(context).track(name, *properties.map { it.key to it.value }.toTypedArray())

        /** An event with its properties (none: null). */
        @JvmStatic
        fun sendEvent(name: String, properties: Map<String, Any?>?, context: Context?) =
            getInstance(context).track(AnalyticsEvent(name, properties ?: emptyMap()))

        /** An event with its properties as AndroidX pairs, as the older chat list's rows send it. */
        @JvmStatic
        fun logEvent(context: Context?, name: String, properties: Array<androidx.core.util.Pair<String, String>>) =
            getInstance(context).track(name, *properties.map { (it.first ?: "") to it.second }.toTypedArray())

        /** An event with its properties (none: null), as the older Chats page sends it. */
        @JvmStatic
        fun logEvent(name: String, properties: Map<String, Any?>?, context: Context?) =
            getInstance(context).track(AnalyticsEvent(name, properties ?: emptyMap()))

        /** An event with no properties, as the profile page sends it. */
        @JvmStatic
        fun track(name: String) = getInstance(null).track(name)

        /** track with androidx Pairs (the MQTT battery report). */
        @JvmStatic
        fun track(context: Context?, name: String, properties: Array<androidx.core.util.Pair<String, String>>) =
            getInstance(context).track(name, *properties.map { Pair<String, Any?>(it.first!!, it.second) }.toTypedArray())

        @JvmStatic
        fun logEvent(context: Context?, name: String, vararg properties: Pair<String, Any?>) =
            getInstance(context).track(name, *properties)

        @JvmStatic
        fun trackEvent(context: Context?, name: String, vararg properties: Pair<String, Any?>) =
            getInstance(context).track(name, *properties)

        /** trackEvent with androidx Pairs, as the Java service lists pass them. */
        @JvmStatic
        fun trackEvent(context: Context?, name: String, vararg properties: androidx.core.util.Pair<String, Any?>) =
            getInstance(context).track(name, *properties.map { Pair(it.first!!, it.second) }.toTypedArray())

        /** Callers pass true. */
        @JvmStatic
        fun trackEvent(name: String, properties: Map<String, Any?>?, context: Context?, send: Boolean) =
            getInstance(context).track(AnalyticsEvent(name, properties ?: emptyMap()))

        @JvmStatic
        fun trackScreen(name: String, properties: Map<String, Any?>?, context: Context?, send: Boolean) =
            trackEvent(name, properties, context, send)

        @JvmStatic
        fun trackScreenEvent(name: String, context: Context?) = getInstance(context).track(name)

        /** The event [event] with one property: [key] = [value]. */
        @JvmStatic
        fun trackEvent(value: Any?, context: Context?, event: String, key: String) =
            getInstance(context).track(event, key to value)

        @JvmStatic
        fun sendEvent(value: Any?, context: Context?, event: String, key: String) =
            trackEvent(value, context, event, key)

        @JvmStatic
        fun trackAction(value: Any?, context: Context?, event: String, key: String) =
            trackEvent(value, context, event, key)

        @JvmStatic
        fun trackFirstMessage(value: Any?, context: Context?, event: String, key: String) =
            trackEvent(value, context, event, key)

        /** The screen's properties go with every later event. */
        @JvmStatic
        fun setScreenName(context: Context?, screen: JSONObject) {
            val tracker = getInstance(context)
            screen.keys().forEach { tracker.putSuperProperty(it, screen.opt(it)) }
        }

        @JvmStatic
        fun put(key: String, value: Any?) = getInstance(null).putSuperProperty(key, value)

        /** A screen of the registration flow is shown: the event is the screen's name. */
        @JvmStatic
        fun register(activity: Activity, disposables: CompositeDisposable, screen: String) =
            getInstance(activity).track(screen)

        @JvmStatic
        fun logClick(name: String, properties: Map<String, Any?>?, context: Context?) =
            trackEvent(name, properties, context, true)

        @JvmStatic
        fun logEvent(name: String, properties: Map<String, Any?>?, context: Context?, once: Boolean) =
            trackEvent(name, properties, context, once)
    }
}
