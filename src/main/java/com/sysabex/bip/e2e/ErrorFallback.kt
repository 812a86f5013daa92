package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger
import io.reactivex.functions.Function

/** Turns a failed key send into false (after logging it), so the caller's stream goes on. */
internal class ErrorFallback(private val origin: String) : Function<Throwable, Boolean> {
    override fun apply(t: Throwable): Boolean {
        AppLogger.error("E2ESession", "$origin failed", t)
        return false
    }
}
