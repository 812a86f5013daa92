package com.sysabex.bip.crypto.domain

import android.net.Uri
import com.sysabex.bip.crypto.data.CacheCryptoDataSource
import com.sysabex.bip.crypto.data.RemoteCryptoDataSource
import com.sysabex.entities.config.CryptoConfig

/** The crypto page asked for from [screenName] (the screen that opens it). */
class CryptoLinkRequest(val screenName: String)

/**
 * Makes the crypto page's address: the cached token while it is younger than the crypto config's ttl (minutes), else a
 * new one from the token service (then cached); the page address with the token and the screen name as query values.
 */
class CreateCryptoLinkInteractor(
    private val cache: CacheCryptoDataSource,
    private val remote: RemoteCryptoDataSource,
    private val loginId: () -> String,
    private val config: () -> CryptoConfig,
    private val now: () -> Long = System::currentTimeMillis,
) {
    suspend fun doWork(request: CryptoLinkRequest): String {
        val cached = cache.getTokenEntity()
        val entity = if (cached != null && now() - cached.timestamp < config().cacheTimeMinutes * 60_000) {
            cached
        } else {
            remote.getToken(loginId()).also { cache.setTokenEntity(it) }
        }
        return Uri.parse(entity.url).buildUpon()
            .appendQueryParameter("token", entity.token)
            .appendQueryParameter("screen", request.screenName)
            .build().toString()
    }
}
