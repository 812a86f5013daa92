/*
 * Error callback for the pre-key refresh chain; logs under E2ESession and swallows the error.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger

internal object KeyBundleManagerRefreshPreKeysError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.error("E2ESession", "refreshPreKeys", it)
    }
}
