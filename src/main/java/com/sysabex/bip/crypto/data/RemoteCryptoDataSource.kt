/*
 * Fetches a token for a login ID from the remote API on the IO dispatcher and stamps it with the
 * current time in milliseconds.
 */
package com.sysabex.bip.crypto.data

import com.sysabex.bip.logger.AppLogger
import common.ClientInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

class RemoteCryptoDataSource(
    private val service: CryptoApi,
    private val hostProvider: HostProvider
) {
    suspend fun getToken(loginId: String): CacheTokenEntity = withContext(Dispatchers.IO) {
        AppLogger.log("RemoteCryptoDataSource", "getToken: loginId $loginId")
        // Retrofit's await() suspends until the call finishes and throws if it fails, so no entity
        // is built in that case.
        val token =  service.getToken(hostProvider.getHost(), ClientInfo.headerValue(), TokenRequest(loginId))
            .await()
        CacheTokenEntity(token.token, token.url, System.currentTimeMillis())
    }
}
