package com.sysabex.data.net

import android.content.Context
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.Imos.request.TxnRequestBean
import com.sysabex.entities.Imos.response.UdmResponse
import com.sysabex.entities.Webip.ApiGwAuthenticateResponse
import com.sysabex.entities.Webip.ApiGwGetActiveSessionResponse
import com.sysabex.entities.Webip.ApiGwLogoutSessionsRequestBean
import com.sysabex.entities.Webip.ResponseBeanWithStatus
import com.sysabex.util.TxnIdGenerator
import io.reactivex.Observable
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The api gateway's REST api for the user's web sessions: the calls of [ApiGwService], each sent
 * with the user's token and a fresh transaction id, and reported to analytics when it fails.
 * The server's address is the setting [PREF_BASE_URL] in the app's preferences.
 */
class ApiGwRestApi(
    val context: Context,
    val tokenProvider: ImosRestApi.TokenProvider,
    val analyticsTracker: AnalyticsTracker,
) {
    val service: ApiGwService by lazy {
        val baseUrl = PreferenceHelper.getPreferences(context).getString(PREF_BASE_URL, null)
            ?: throw IllegalStateException("$PREF_BASE_URL is not set")
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiGwService::class.java)
    }

    fun getActiveSessions(): Observable<ApiGwGetActiveSessionResponse> {
        val onError = ActiveSessionsErrorHandler(this)
        return service.getActiveSessions(tokenProvider.getToken(), TxnIdGenerator.generate())
            .doOnError { onError(it) }
    }

    /** Logs out of all web sessions, or of the sessions in [request]. */
    fun logout(useLogoutAll: Boolean, request: ApiGwLogoutSessionsRequestBean): Observable<ResponseBeanWithStatus> {
        val onError = LogoutErrorHandler(this, useLogoutAll)
        val call = if (useLogoutAll) {
            service.logoutUserFromAllSessions(tokenProvider.getToken(), TxnIdGenerator.generate())
        } else {
            service.logoutUserFromSelectedSessions(tokenProvider.getToken(), request, TxnIdGenerator.generate())
        }
        return call.doOnError { onError(it) }
    }

    fun authenticate(sessionId: String): Observable<ResponseBeanWithStatus> {
        val onError = AuthenticateErrorHandler(this)
        return service.authenticate(tokenProvider.getToken(), sessionId, TxnIdGenerator.generate())
            .doOnError { onError(it) }
    }

    /** The user's UDM verification for [txnType]; its answer goes on through UdmResponseHandler. */
    fun sendUdm(txnType: String, token: String?, request: TxnRequestBean): Observable<UdmResponse> =
        service.sendUdm(token, txnType, request)

    /** Pairs the web session of [link] with [publicKey]; a blocked session fails (SessionBlockCheck). */
    fun authenticate(link: String, publicKey: String): Observable<ApiGwAuthenticateResponse> {
        val onError = AuthenticateErrorHandler(this)
        return service.authenticateWithKey(tokenProvider.getToken(), link, publicKey, TxnIdGenerator.generate())
            .map { SessionBlockCheck(it) }
            .doOnError { onError(it) }
    }

    companion object {
        const val PREF_BASE_URL = "apigw_base_url"

        /** Tracks the failure as [eventName], with the status code when the server answered. */
        @JvmStatic
        fun reportError(api: ApiGwRestApi, error: Throwable, eventName: String) {
            val code = (error as? HttpException)?.code()
            api.analyticsTracker.track(eventName, AnalyticsTracker.KEY_STATUS_CODE to code)
        }
    }
}
