package com.sysabex.bip.e2e

import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Provider

/**
 * Keeps the own end-to-end key bundle on the server. Written from its lambdas: only the members they use (the
 * upload state subject, and the sender, data store and messaging presenter it is handed).
 */
class KeyBundleManager @Inject constructor(
    val keyBundleSenderProvider: Provider<KeyBundleSender>,
    val e2eDataStoreProvider: Provider<*>,
    val messagingPresenterProvider: Provider<*>,
) {
    /** Where the key bundle upload stands. */
    val actionSubject: BehaviorSubject<CallUiEffect> = BehaviorSubject.create()
}
