package com.sysabex.data.net

import android.content.Context
import com.google.gson.Gson
import com.sysabex.data.AppAuth
import com.sysabex.entities.Imos.request.ImosInventoryRequest
import com.sysabex.entities.Imos.response.ValidateUserResponseBean
import com.sysabex.entities.Imos.request.TxnRequestBean
import com.sysabex.entities.Imos.response.IsTosRequiredResponseBean
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/** The account server's calls by path (address: ImosRestApi.PREF_BASE_URL), sent with the user's token. */
class ImosRestClient(private val context: Context) {
    fun interface Api {
        @PUT
        fun isTosRequired(@Url path: String, @Header("Authorization") token: String?, @Body request: TxnRequestBean):
            Observable<IsTosRequiredResponseBean>
    }

    @JvmField
    val tokenProvider = ImosRestApi.TokenProvider { AppAuth(context).getAuthToken() }

    @JvmField
    val api: Api = Api { path, token, request ->
        Observable.defer { retrofit(context).create(Api::class.java).isTosRequired(path, token, request) }
    }

    /** The inventory calls: the request's Base64 payload, its encrypted form and key in headers, with the client's description. */
    fun interface RestApi {
        @POST
        fun postInventory(
            @Url path: String, @Header("Authorization") token: String?, @Header("X-Payload") encryptedPayload: String,
            @Header("X-Payload-Key") payloadKey: String, @Header("X-Client") client: String, @Body request: ImosInventoryRequest
        ): Observable<ValidateUserResponseBean>
    }

    @JvmField
    val restApi: RestApi = RestApi { path, token, payload, key, client, request ->
        Observable.defer { retrofit(context).create(RestApi::class.java).postInventory(path, token, payload, key, client, request) }
    }

    val gsonLazy: Lazy<Gson> = lazy { Gson() }

    /** Sends the call; [method] names it in the log when it fails. */
    fun <T : Any> execute(call: Observable<T>, method: String, type: ImosRestApi.RequestType, cacheKey: Any?): Observable<T> =
        call.doOnError { common.Logger.e("ImosRestClient", "$method ($type) failed", it) }

    companion object {
        const val TOS_REQUIRED_PATH = "user/istacrequired"

        /** The path of the account server's inventory calls (the number's validation). */
        const val inventoryUrl = "user/inventory"

        /** The key the inventory calls' encrypted payload is signed with: made once per install, kept in the settings. */
        val signingKey: ByteArray
            get() = com.sysabex.biputil.PreferenceHelper.getString("imos_signing_key", null)
                ?.let { android.util.Base64.decode(it, android.util.Base64.NO_WRAP) }
                ?: ByteArray(32).also {
                    java.security.SecureRandom().nextBytes(it)
                    com.sysabex.biputil.PreferenceHelper.putString("imos_signing_key", android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP), true)
                }

        /** A client for the account server at the `imos_base_url` setting. */
        @JvmStatic
        fun retrofit(context: Context): Retrofit {
            val url = com.sysabex.biputil.PreferenceHelper.getPreferences(context).getString(ImosRestApi.PREF_BASE_URL, null)
                ?: throw IllegalStateException("${ImosRestApi.PREF_BASE_URL} is not set")
            return Retrofit.Builder().baseUrl(if (url.endsWith("/")) url else "$url/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }
}
