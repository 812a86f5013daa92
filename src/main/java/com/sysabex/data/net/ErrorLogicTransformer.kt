package com.sysabex.data.net

import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import io.reactivex.Observable

/** Attaches the error tracking of propMethod to a call. */
class ErrorLogicTransformer(
    val analytics: AnalyticsTracker,
    val propMethod: String,
) {
    fun <T> apply(upstream: Observable<T>): Observable<T> =
        ErrorLogicTransformerHandler(this).let { handler -> upstream.doOnError { handler(it) } }
}
