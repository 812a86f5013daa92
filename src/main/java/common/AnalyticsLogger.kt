package common

import android.content.Context
import android.util.Log

/** The app's analytics events. No analytics service is linked into this build, so each event goes to the log. */
class AnalyticsLogger {
    companion object {
        private const val TAG = "AnalyticsLogger"

        @JvmStatic
        fun logEvent(context: Context?, eventName: String) {
            Log.i(TAG, "event: $eventName")
        }
    }
}
