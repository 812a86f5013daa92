package com.sysabex.bip.cloudstore.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger

/**
 * The cloud store's retryWhen policy: timeouts and 4xx answers (but 401 and 413) are retried, up to
 * maxRetries in all; tag, when set, names the request in the log.
 */
class CloudRetryRxFunction(
    val maxRetries: Int,
    val tag: String? = null,
) : Function<Observable<Throwable>, ObservableSource<*>> {

    val retryCount = AtomicInteger()

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> =
        errors.flatMap(CloudRetryRxFunctionApplyLambda(this))
}
