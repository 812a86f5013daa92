package com.sysabex.data.net

import android.content.Context
import com.google.gson.Gson
import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.imos.request.PushConfigRequestBean
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.Imos.request.DeactivateAccountRequestBean
import com.sysabex.entities.Imos.response.EmptyResponseBean
import com.sysabex.entities.Imos.response.PushConfigResponseBean
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The account server's (IMOS) REST api: the calls of [ImosService], each sent with the user's
 * token and reported to analytics when it fails. The server's address is the setting
 * [PREF_BASE_URL] in the app's preferences.
 */
class ImosRestApi(
    val context: Context,
    val tokenProvider: TokenProvider,
    val contentState: Provider<out AnalyticsTracker>,
    val cache: Cache = Cache(File(context.cacheDir, "imos"), Serializer(Gson()), Schedulers.io()),
) {
    /** Where the user's token for the Authorization header comes from. */
    fun interface TokenProvider {
        fun getToken(): String?
    }

    enum class RequestType { OTHER, INVENTORY }

    class Serializer(val gson: Gson)

    /** Files that keep requests and answers of the api between runs. */
    class Cache(val dir: File, val serializer: Serializer, val scheduler: Scheduler) {
        fun getFile(name: String): File = File(dir.apply { mkdirs() }, name)

        fun clear() {
            dir.listFiles()?.forEach { it.delete() }
        }
    }

    val service: ImosService by lazy {
        val baseUrl = PreferenceHelper.getPreferences(context).getString(PREF_BASE_URL, null)
            ?: throw IllegalStateException("$PREF_BASE_URL is not set")
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(cache.serializer.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ImosService::class.java)
    }

    /** The api gateway, with this api's token and analytics (UDM verification goes there). */
    val apiGwRestApi: ApiGwRestApi by lazy {
        ApiGwRestApi(context, tokenProvider, contentState.get() as? com.sysabex.bip.utils.AnalyticsTracker
            ?: com.sysabex.bip.utils.AnalyticsTracker())
    }

    fun clearCache() = cache.clear()

    private fun <T> Observable<T>.attachErrorLogic(propMethod: String): Observable<T> {
        val handler = AttachErrorLogicHandler(this@ImosRestApi, propMethod)
        return doOnError { handler(it) }
    }

    fun pushConfig(request: PushConfigRequestBean): Observable<PushConfigResponseBean> {
        val onSuccess = PushConfigHandler(this, request)
        val onError = PushConfigErrorHandler(this)
        return service.pushConfig(tokenProvider.getToken(), request)
            .doOnNext { onSuccess(it) }
            .doOnError { onError(it) }
            .attachErrorLogic("pushConfig")
    }

    fun deactivateAccount(request: DeactivateAccountRequestBean): Observable<EmptyResponseBean> {
        val onSuccess = DeactivateAccountHandler(this)
        return service.deactivateAccount(tokenProvider.getToken(), request)
            .map { EmptyResponseBean() }
            .doOnNext { onSuccess(it) }
            .attachErrorLogic("deactivateAccount")
    }

    companion object {
        const val PREF_BASE_URL = "imos_base_url"

        /** The transaction type a UDM verification is sent for. */
        const val txnType = "UDM"

        @JvmField
        val errorLogic = ErrorLogic("ImosRestApiError")
    }
}
