package com.sysabex.bip.e2e

import io.reactivex.Observable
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

    /** The upload states under the name the E2E retry manager reads them by (CallUiEffect is one). */
    interface BundleState

    /** True until the own key bundle has been sent. */
    fun isKeysBundlePending(): Boolean = actionSubject.value != CallAction.SENT

    /** SENT, each time the key bundle has been sent. */
    fun afterKeysBundleSent(): Observable<BundleState> =
        actionSubject.filter { KeyBundleManagerAfterKeysBundleSent(it) }.map { it as BundleState }
}
