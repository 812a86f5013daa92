/*
 * Error callback that logs the throwable at error level under tag E2EMessaging, then swallows it.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger

internal object KeyBundleManagerIsP2pE2EBetaUser : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.error("E2EMessaging", "isPrpE2EBetaUser", it)
    }
}
