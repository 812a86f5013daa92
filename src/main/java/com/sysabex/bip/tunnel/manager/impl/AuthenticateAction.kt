package com.sysabex.bip.tunnel.manager.impl

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource

/**
 * Keeps the pairing's keys for the session: the web client's identity key (with its length) and this phone's
 * private key, in the session store (AuthenticatePairHandler runs it once the logout status is cleared).
 */
class AuthenticateAction(
    private val manager: TunnelManagerImpl,
    private val identityKey: String?,
    private val identityKeyLength: Int,
    private val privateKey: String,
) : CompletableSource {
    override fun subscribe(observer: CompletableObserver) = Completable.fromAction {
        manager.sessionStoreProvider.get().storage.edit()
            .putString("web_identity_key", identityKey)
            .putInt("web_identity_key_length", identityKeyLength)
            .putString("private_key", privateKey)
            .commit()
    }.subscribe(observer)
}
