/*
 * Sorts a Throwable into one of several cases and logs it; the first matching branch wins.
 * Timeouts, OnErrorNotImplementedException and the catch-all case are also reported, but only
 * while ConnectionState.isLoggingEnabled is false.
 */
package com.sysabex.bip

import com.polidea.rxandroidble2.exceptions.BleException

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException

import java.util.concurrent.TimeoutException

import kotlin.jvm.functions.Function1

import core.ConnectionState
import common.Logger

internal object StartupErrorHandler :
    Function1<Throwable, Unit> {
    override operator fun invoke(throwable: Throwable) {
        when {
            // Only the cause two levels down is checked. For example, an UndeliverableException
            // wrapping an exception that wraps a TimeoutException lands here, not in the
            // Undeliverable branches below.
            throwable.cause?.cause is TimeoutException -> {
                Logger.error("StartupInitializer", "TimeoutException", throwable)
                if (!ConnectionState.isLoggingEnabled) {
                    Logger.report(throwable)
                }
            }

            throwable is OnErrorNotImplementedException -> {
                Logger.error(
                    "StartupInitializer",
                    "RxJavaPlugins.setErrorHandler OnErrorNotImplementedException",
                    throwable.cause
                )
                if (!ConnectionState.isLoggingEnabled) {
                    Logger.report(throwable.cause!!)
                }
            }

            // Undeliverable errors caused by BLE exceptions are logged at level 2 and never
            // reported. This branch must stay before the general Undeliverable branch to take
            // effect.
            throwable is UndeliverableException && throwable.cause is BleException -> Logger.log(
                2,
                "StartupInitializer",
                "RxJavaPlugins.setErrorHandler UndeliverableException BleException",
                throwable.cause
            )

            // Other Undeliverable errors are logged with their cause but not reported.
            throwable is UndeliverableException -> Logger.error(
                "StartupInitializer",
                "RxJavaPlugins.setErrorHandler UndeliverableException",
                throwable.cause
            )

            else -> {
                // The catch-all case logs the whole throwable, not its cause.
                Logger.error("StartupInitializer", "RxJavaPlugins.setErrorHandler", throwable)
                if (!ConnectionState.isLoggingEnabled) {
                    Logger.report(throwable)
                }
            }
        }
    }
}
