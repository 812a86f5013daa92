package com.sysabex.data.net

import android.content.Context
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.biputil.PreferenceHelper
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The call settings REST api. Callers send [CallSettingsService] calls with the user's token and
 * pass them through [processResponse], which reports failures to analytics. The server's address
 * is the setting [PREF_BASE_URL] in the app's preferences.
 */
class CallSettingsRestApi(
    val context: Context,
    @JvmField val tokenProvider: ImosRestApi.TokenProvider,
    val analyticsTracker: AnalyticsTracker,
) {
    @JvmField
    val service: CallSettingsService = Retrofit.Builder()
        .baseUrl(
            PreferenceHelper.getPreferences(context).getString(PREF_BASE_URL, null)
                ?: throw IllegalStateException("$PREF_BASE_URL is not set")
        )
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(CallSettingsService::class.java)

    fun <T> processResponse(call: Observable<T>, propMethod: String): Observable<T> {
        val onError = CallSettingsErrorLogic(this, propMethod)
        return call.doOnError { onError(it) }
    }

    companion object {
        const val PREF_BASE_URL = "callsettings_base_url"
        const val SERVICE_URL = "/callsettings/rest/getcallsettings"
    }
}
