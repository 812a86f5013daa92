/*
 * Pairs the key pair's private key with the response's web identity key, using an empty string
 * when that key is null.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.entities.Webip.ApiGwAuthenticateResponse
import com.sysabex.tunnel.entity.KeyPairEntity

class AuthenticateResponseMapper(private val keys: KeyPairEntity) :
        Function1<ApiGwAuthenticateResponse, Pair<String, String>> {


    override fun invoke(authResponse: ApiGwAuthenticateResponse) = keys.privateKey to authResponse.webIdentityKey.orEmpty()

}
