package o

import android.content.Context
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ImosRestClient
import com.sysabex.data.net.WebipService
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header

/** A Retrofit client of one of the app's servers, at the address kept under [urlKey] in the preferences. */
internal fun <T> serverApi(context: Context, urlKey: String, api: Class<T>): T {
    val url = PreferenceHelper.getPreferences(context).getString(urlKey, null)
        ?: throw IllegalStateException("$urlKey is not set")
    return Retrofit.Builder().baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(api)
}

/** Group links on the web-ip server (address: webip_base_url). */
class GroupService(private val context: Context, private val auth: AppAuth) {
    fun joinWithCode(code: String): Single<BaseWebipResponse> = Single.defer {
        serverApi(context, "webip_base_url", WebipService::class.java)
            .joinGroupWithCode(auth.getAuthToken(), code).singleOrError()
    }

    /** The same join, as the join receiver takes it. */
    fun joinGroup(code: String?): io.reactivex.Observable<BaseWebipResponse> = joinWithCode(code ?: "").toObservable()
}

/** The user's backup on the backup server (address: backup_base_url). */
class BackupService(private val context: Context, private val auth: AppAuth) {
    interface Api {
        @GET("backup/state")
        fun getBackupState(@Header("Authorization") token: String?): Single<Int>
    }

    /** The server's backup state of the account (-1: none yet, the user is asked to choose). */
    fun getBackupState(): Single<Int> = Single.defer {
        serverApi(context, "backup_base_url", Api::class.java).getBackupState(auth.getAuthToken())
    }
}

/** The account server's client as the main screen takes it: its request holder and REST client. */
class ImosService(private val context: Context) {
    class RequestHolder(@JvmField val restClient: ImosRestClient)

    @JvmField
    val requestHolder = RequestHolder(ImosRestClient(context))

    /** The terms approval goes through ImosRestApi (same imos_base_url setting, same token). */
    private val api by lazy {
        com.sysabex.data.net.ImosRestApi(context, requestHolder.restClient.tokenProvider, {
            object : com.sysabex.bip.core.analytics.api.AnalyticsTracker {
                override fun track(event: com.sysabex.bip.core.analytics.api.event.AnalyticsEvent) {
                    common.Logger.i("ImosService", "analytics $event")
                }
            }
        })
    }

    /** The account calls under the name the profile step reaches them by: repository.api is an [AuthCodeApi]. */
    @JvmField
    val repository = Repository(object : AuthCodeApi {
        override fun getTosApproval(): Observable<com.sysabex.entities.Imos.response.TosApprovalResponseBean> = Observable.wrap(
            api.service.sendTOSApproval(requestHolder.restClient.tokenProvider.getToken(), com.sysabex.entities.Imos.request.TxnRequestBean()))
    })

    class Repository(@JvmField val api: Any)

    /** The account calls under the name the older SMS step reaches them by (authApi.service). */
    @JvmField
    val authApi = ApiHolder(repository.api as AuthCodeApi)

    /** The verification call (the older SMS step). */
    inner class IvrApi {
        fun triggerIvr(msisdn: String?): io.reactivex.Observable<com.sysabex.entities.Imos.response.TriggerIvrResponse> =
            io.reactivex.Observable.fromCallable { common.ImosClient.get(context).triggerIvr(msisdn) }

        fun verifyIvr(request: com.sysabex.entities.Imos.request.VerifyIvrRequest):
            io.reactivex.Observable<com.sysabex.entities.Imos.response.SendAuthCodeResponseBean> =
            io.reactivex.Observable.fromCallable { common.ImosClient.get(context).verifyIvr(request) }
    }

    @JvmField
    val ivrApi = IvrApi()

    /** Whether a web page answers (asked for its head). */
    fun checkUrlExist(url: String): io.reactivex.Observable<com.sysabex.entities.Other.UrlExistResponse> =
        io.reactivex.Observable.fromCallable {
            val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
            try {
                connection.requestMethod = "HEAD"
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                com.sysabex.entities.Other.UrlExistResponse(connection.responseCode in 200..399)
            } finally {
                connection.disconnect()
            }
        }

    /** Tells the server the user accepted the terms. */
    fun sendTOSApproval(
        onSuccess: (com.sysabex.entities.Imos.response.TosApprovalResponseBean?) -> Unit,
        onFailure: (Throwable) -> Unit,
    ): io.reactivex.disposables.Disposable =
        api.service.sendTOSApproval(requestHolder.restClient.tokenProvider.getToken(), com.sysabex.entities.Imos.request.TxnRequestBean())
            .compose(SchedulersProvider.observableTransformer())
            .subscribe({ onSuccess(it) }, { onFailure(it) })
}

/** A client of the channel server (address: channel_base_url). */
fun <T> channelServerApi(context: Context, api: Class<T>): T = serverApi(context, "channel_base_url", api)
