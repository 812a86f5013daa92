package com.sysabex.data.net

import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

/** Attaches the error tracking of propMethod to a call that returns no value. */
class ErrorLogicCompletableTransformer(
    val analytics: AnalyticsTracker,
    val propMethod: String,
) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource =
        ErrorLogicCompletableHandler(this).let { handler -> upstream.doOnError { handler(it) } }
}
