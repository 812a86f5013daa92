/*
 * Decides, for each error from an Rx stream, whether to retry: it returns either a 200 ms timer
 * that signals a retry or an error observable that stops it. Timeouts and status codes in 400..500
 * go through retryWhen. retryWhen counts attempts in the retryCount of CloudRetryRxFunction and
 * compares them with maxRetries.
 */
package com.sysabex.bip.cloudstore.util

import com.sysabex.bip.logger.AppLogger
import com.sysabex.exception.BaseException
import com.sysabex.exception.HttpCodeException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class CloudRetryRxFunctionApplyLambda(
    private val retryFunction: CloudRetryRxFunction,
) : Function1<Throwable, ObservableSource<out Long>> {

    override fun invoke(throwable: Throwable): ObservableSource<out Long> {
        // Timeouts skip the status-code check and are retried while the count allows.
        if (throwable is TimeoutException || throwable is SocketTimeoutException) {
            return retryWhen(retryFunction, throwable)
        }

        if (throwable !is BaseException) {
            return Observable.error(throwable) // return exceptions as they are
        }

        // HttpCodeException gives its HTTP status; other BaseExceptions give their error code,
        // which is checked against the same ranges.
        val statusCode = if (throwable is HttpCodeException) {
            throwable.httpCode
        } else {
            throwable.errorCode
        }

        val logTag = retryFunction.tag
        logTag?.let {
            AppLogger.logError(RETRY_TAG, "$it th=$throwable code=$statusCode")
        }

        // 401, 413 and codes outside 400..500 are passed on without retry
        when (statusCode) {
            in 400..500 -> {
                // The range is inclusive, so 500 is retried and 501 fails; 400 is retried but 401
                // is not.
                when (statusCode) {
                    413, 401 -> return Observable.error(throwable)
                }
            }
            else -> return Observable.error(throwable)
        }
        return retryWhen(retryFunction, throwable)
    }

}
private const val RETRY_TAG = "CloudRetryRxFunction"

private fun retryWhen(retryFunction: CloudRetryRxFunction, throwable: Throwable, delay: Int = 200): io.reactivex.Observable<Long> {
    // retryCount is never reset here, so attempts add up across every error handled with the same
    // retryFunction; with maxRetries 3, the fourth call errors.
    val incrementAndGet = retryFunction.retryCount.incrementAndGet()
    if (incrementAndGet <= retryFunction.maxRetries) {
        // While the maximum isn't exceeded, the timer signals a retry after the delay
        retryFunction.tag?.let {
            AppLogger.logInfo(RETRY_TAG, "$it retry=$incrementAndGet delay=$delay")
        }
        return Observable.timer(delay.toLong(), TimeUnit.MILLISECONDS)
    }
    // If the maximum is exceeded, signal the error downstream.
    return Observable.error(throwable)
}
