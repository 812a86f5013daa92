package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import io.reactivex.Completable

/** Uploads a key bundle to the key server. */
interface KeyBundleSender {
    fun upload(bundle: KeyBundleIq): Completable
}
