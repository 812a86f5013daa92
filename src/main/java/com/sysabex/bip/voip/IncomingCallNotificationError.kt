/*
 * Error callback that logs a notification-building failure and reports it to CrashTracker, wrapped
 * in an Exception that keeps the original throwable as its cause.
 */
package com.sysabex.bip.voip

import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.crashtracker.CrashTracker

object IncomingCallNotificationError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.error("VoipNotificationGenerator", "buildIncomingCallNotification error", it)
        CrashTracker.recordException(Exception("VoipNotificationGenerator buildIncomingCallNotification", it))
    }
}
