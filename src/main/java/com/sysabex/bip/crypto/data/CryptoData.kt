package com.sysabex.bip.crypto.data

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysabex.biputil.PreferenceHelper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** A crypto page token as it is cached: the token, the page address it opens, and when it was fetched. */
data class CacheTokenEntity(val token: String, val url: String, val timestamp: Long)

internal val tokenKey = stringPreferencesKey("crypto_token")
internal val urlKey = stringPreferencesKey("crypto_url")
internal val timestampKey = longPreferencesKey("crypto_token_time")

/** The crypto token service: POST {"loginId": ..} to the service's address, answered with {"token": .., "url": ..}. */
interface CryptoApi {
    @POST
    fun getToken(@Url host: String, @Header("X-Client-Info") clientInfo: String, @Body request: TokenRequest): Call<TokenResponse>
}

/** The token service's address: the `crypto_base_url` setting (the tree names no address). */
class HostProvider {
    fun getHost(): String = PreferenceHelper.getString("crypto_base_url", null)
        ?: throw IllegalStateException("crypto_base_url is not set")
}
