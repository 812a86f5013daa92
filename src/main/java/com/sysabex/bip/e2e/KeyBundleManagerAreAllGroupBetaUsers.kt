/*
 * Error callback that logs the throwable under tag E2EMessaging and swallows it.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger

internal object KeyBundleManagerAreAllGroupBetaUsers : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.error("E2EMessaging", "areAllGroupBetaUsers", it)
    }
}
