package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq

internal class KeyBundleManagerRefreshPreKeysSubscribe(private val owner: KeyBundleManager) :
    (KeyBundleIq) -> Unit {
    override fun invoke(bundle: KeyBundleIq) {
        // Starts the upload and returns at once; completion is not observed here and errors are ignored.
        owner.keyBundleSenderProvider.get().upload(bundle).subscribe({}, {})
    }
}
