/*
 * Error callback for sending keys: logs with the origin, then publishes FAILED on the owner's
 * actionSubject.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger

internal class KeyBundleManagerSendKeysError(
    private val origin: String,
    private val owner: KeyBundleManager
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.error("E2ESession", "sendBundleKeys origin : $origin", it)
        // FAILED replaces IN_PROGRESS, so a later sendKeysIfNeeded call is no longer skipped and
        // can start a new send.
        owner.actionSubject.onNext(CallAction.FAILED)
    }
}
