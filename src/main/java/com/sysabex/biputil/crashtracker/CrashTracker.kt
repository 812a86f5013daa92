package com.sysabex.biputil.crashtracker

import com.sysabex.bip.logger.AppLogger

/** Records handled (non-fatal) exceptions: they go to the app logger's exception record. */
object CrashTracker {
    @JvmStatic
    fun record(throwable: Throwable) = AppLogger.recordException(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = record(throwable)

    @JvmStatic
    fun recordException(throwable: Throwable) = record(throwable)
}
