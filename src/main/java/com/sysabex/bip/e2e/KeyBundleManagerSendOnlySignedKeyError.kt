/*
 * Error callback for sending only the signed key: logs with a fixed origin under E2ESession and
 * swallows the error.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger

internal class KeyBundleManagerSendOnlySignedKeyError : (Throwable) -> Unit {

    private val origin = "RotateSignedPreKeyWork"

    override fun invoke(it: Throwable) {
        AppLogger.error("E2ESession", "sendOnlySignedKey origin : $origin", it)
    }
}
