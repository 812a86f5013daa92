package com.sysabex.data.net

import android.content.Context
import com.sysabex.data.AppAuth
import com.sysabex.entities.Imos.request.TxnRequestBean
import com.sysabex.entities.Imos.response.IsTosRequiredResponseBean
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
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
        Observable.defer {
            val url = com.sysabex.biputil.PreferenceHelper.getPreferences(context).getString(ImosRestApi.PREF_BASE_URL, null)
                ?: throw IllegalStateException("${ImosRestApi.PREF_BASE_URL} is not set")
            Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api::class.java).isTosRequired(path, token, request)
        }
    }

    /** Sends the call; [method] names it in the log when it fails. */
    fun <T : Any> execute(call: Observable<T>, method: String, type: ImosRestApi.RequestType, cacheKey: Any?): Observable<T> =
        call.doOnError { common.Logger.e("ImosRestClient", "$method ($type) failed", it) }

    companion object {
        const val TOS_REQUIRED_PATH = "user/istacrequired"
    }
}
