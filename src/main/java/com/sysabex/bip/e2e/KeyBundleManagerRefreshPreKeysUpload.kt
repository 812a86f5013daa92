/*
 * Uploads a bundle through the owner's key bundle sender and emits the same bundle once the upload
 * completes.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import io.reactivex.SingleSource

internal class KeyBundleManagerRefreshPreKeysUpload(
    private val owner: KeyBundleManager,
) : (KeyBundleIq) -> SingleSource<out KeyBundleIq> {
    override fun invoke(bundle: KeyBundleIq): SingleSource<out KeyBundleIq> {
        // toSingle turns the upload Completable into a Single, so an upload error fails it.
        return owner.keyBundleSenderProvider.get().upload(bundle)
            .toSingle { bundle }
    }
}
