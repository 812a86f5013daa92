/*
 * Error callback that logs the failure at info level as text, without its stack trace.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger

internal object KeyBundleManagerGetOrCreateGroupSession : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.info("E2ESession", "Failed createSenderKey $it")
    }
}
