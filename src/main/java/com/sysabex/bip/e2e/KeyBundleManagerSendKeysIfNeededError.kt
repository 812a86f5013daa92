/*
 * Error callback that logs a sendKeysIfNeeded failure under tag KeyBundleManager with a fixed
 * origin prefix, and swallows it.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger

internal class KeyBundleManagerSendKeysIfNeededError : (Throwable) -> Unit {

    private val origin = "MessageManager sendBundleKeys"

    override fun invoke(it: Throwable) {
        AppLogger.error("KeyBundleManager", "$origin sendKeysIfNeeded", it)
    }
}
