/*
 * Success mapper for a key send: logs that the origin succeeded and turns the sent bundle into
 * true, ignoring its content.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq

internal class KeyBundleManagerSendKeysIfNeededSuccess(
    private val origin: String,
) : (KeyBundleIq) -> Boolean {
    override fun invoke(it: KeyBundleIq): Boolean {
        AppLogger.info("E2ESession", "$origin succeeded")
        return true
    }
}
