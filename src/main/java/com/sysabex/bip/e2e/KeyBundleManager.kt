package com.sysabex.bip.e2e

import com.sysabex.bip.e2e.datastore.E2eDataStore
import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import io.reactivex.Observable
import io.reactivex.Single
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
    val ownKeyStoreProvider: Provider<OwnKeyStore>,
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

    /**
     * Sends the own key bundle unless the server already has it (the stored key flag); true when it is there or was
     * sent, false when the send failed.
     */
    fun sendKeysIfNeeded(): Single<Boolean> =
        (e2eDataStoreProvider.get() as E2eDataStore).isFlagSet(E2eDataStore.KEY_FLAG)
            .flatMap(KeyBundleManagerSendKeysIfNeeded(this))
            .doOnError(KeyBundleManagerSendKeysIfNeededError())

    /**
     * Builds the own bundle, waits for the connection and sends it, uploads it and keeps the key flag and the time;
     * IN_PROGRESS while it runs, then SENT or FAILED.
     */
    fun sendKeys(origin: String): Single<KeyBundleIq> =
        Single.fromCallable<KeyBundleIq> { ownKeyStoreProvider.get().buildBundle() }
            .doOnSubscribe(KeyBundleManagerSendKeysStart(this))
            .flatMap(KeyBundleManagerSendKeysWaitForConnection(this))
            .flatMap(KeyBundleManagerSendKeysStore(this))
            .doOnSuccess(KeyBundleManagerSendKeysSuccess(origin, this))
            .doOnError(KeyBundleManagerSendKeysError(origin, this))
}
