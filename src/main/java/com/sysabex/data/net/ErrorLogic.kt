package com.sysabex.data.net

import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import retrofit2.HttpException

/**
 * Reports failed server calls of one REST api to analytics, as the api's error handlers do: only
 * HTTP failures are tracked, with their status code and the api method that failed.
 */
class ErrorLogic(val action: String) {

    companion object {
        const val KEY_STATUS_CODE = "status_code"
        const val KEY_METHOD = "method"

        @JvmStatic
        fun trackError(errorLogic: ErrorLogic, analytics: AnalyticsTracker, t: Throwable, propMethod: String) {
            if (t is HttpException) {
                analytics.track(
                    AnalyticsEvent(errorLogic.action, mapOf(KEY_STATUS_CODE to t.code(), KEY_METHOD to propMethod))
                )
            }
        }
    }
}
