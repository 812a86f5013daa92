/*
 * Success callback for a key send: logs the bundle's packet ID with its origin and publishes SENT,
 * the state KeyBundleManagerAfterKeysBundleSent tests for.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq

internal class KeyBundleManagerSendKeysSuccess(
    private val origin: String,
    private val owner: KeyBundleManager
) : (KeyBundleIq) -> Unit {
    override fun invoke(it: KeyBundleIq) {
        AppLogger.info("E2ESession", "sendBundleKeys : ${it.packetID}, origin : $origin")
        owner.actionSubject.onNext(CallAction.SENT)
    }
}
