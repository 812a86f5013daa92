package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq

/**
 * Success handler for the signed-key send; the emitted bundle is ignored.
 */
internal object KeyBundleManagerSendOnlySignedKeyDone : (KeyBundleIq) -> Unit {
    override fun invoke(it: KeyBundleIq) {
        // Nothing to do on success
    }
}
