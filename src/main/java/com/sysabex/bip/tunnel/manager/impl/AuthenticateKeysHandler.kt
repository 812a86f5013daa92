/*
 * Sends the key pair's public key to the authenticate endpoint for the link and takes only the
 * first response, erroring if the stream ends empty. It then maps that response to a
 * private-key/identity-key pair.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.tunnel.entity.KeyPairEntity
import io.reactivex.SingleSource

class AuthenticateKeysHandler(private val manager: TunnelManagerImpl, private val link: String) : Function1<KeyPairEntity, SingleSource<out Pair<String, String>>> {

    override fun invoke(keys: KeyPairEntity): SingleSource<out Pair<String, String>> {
        return manager.presenterProvider.get()
            .repositoryHolder
            .repositories
            .dataSourceFactory
            .restApi
            .authenticate(link, keys.publicKey)
            .firstOrError()
            .map(AuthenticateResponseMapper(keys))
    }
}
