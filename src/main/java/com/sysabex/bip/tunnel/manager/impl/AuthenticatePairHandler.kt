/*
 * Takes the private-key/identity-key pair produced for the link, logs the identity key and returns
 * a completable that continues authentication.
 */
package com.sysabex.bip.tunnel.manager.impl

import io.reactivex.CompletableSource
import kotlin.Pair

class AuthenticatePairHandler(private val manager: TunnelManagerImpl, private val link: String) :
        Function1<Pair<String, String>, CompletableSource> {

    override fun invoke(authenticatePair: Pair<String, String>): CompletableSource {
        val privateKey = authenticatePair.first
        val identityKey = authenticatePair.second
        val identityKeyLength = identityKey?.length ?: 0
        manager.logger.info("TunnelManagerImpl", "auth [${link}] response: webIdentityKey=${identityKey}")
        // AuthenticateAction is subscribed only after clearing the stored logout status completes,
        // and not at all if clearing fails.
        return manager.storeProvider.get().clearLogoutStatus().andThen(
            AuthenticateAction(manager, identityKey, identityKeyLength, privateKey)
        )
    }


}
