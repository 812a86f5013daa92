package com.sysabex.bip.e2e

import com.sysabex.bip.e2e.datastore.E2eDataStore
import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import com.sysabex.biputil.TimeUtils
import io.reactivex.SingleSource

internal class KeyBundleManagerSendKeysStore(
    private val owner: KeyBundleManager,
) : (KeyBundleIq) -> SingleSource<KeyBundleIq> {
    override fun invoke(bundle: KeyBundleIq): SingleSource<KeyBundleIq> {
        // Upload, key flag and last-sent time run in sequence as Completables; the bundle is emitted
        // only after all three complete, and any failure fails it.
        return owner.keyBundleSenderProvider.get().upload(bundle)
            .andThen((owner.e2eDataStoreProvider.get() as E2eDataStore).setDataAsFlag(E2eDataStore.KEY_FLAG))
            .andThen(
                (owner.e2eDataStoreProvider.get() as E2eDataStore).storeData(
                    E2eDataStore.KEY_LAST_SENT_TIME,
                    TimeUtils.now()
                )
            )
            .toSingle { bundle }
    }
}
