package com.sysabex.presenter

import android.content.Context
import com.sysabex.bip.stickercaps.exception.BadRequestException
import com.sysabex.entities.Imos.request.EmergencyRequest
import com.sysabex.entities.Imos.response.EmergencyResponse
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT

/**
 * The account server's (IMOS) emergency call: it sends the emergency notice (SMS) of the given types to the given
 * receivers with the user's location. A refusal comes as a BadRequestException with the server's error code (989:
 * the sending limit is reached). The server's address is the setting imos_base_url.
 */
class ImosPresenter(private val context: Context) {

    private interface EmergencyService {
        @PUT("user/sendemergency")
        fun sendEmergency(@Header("Authorization") token: String?, @Body request: EmergencyRequest): Single<EmergencyResponse>
    }

    private val service by lazy {
        Retrofit.Builder()
            .baseUrl(com.sysabex.biputil.PreferenceHelper.getPreferences(context)
                .getString(com.sysabex.data.net.ImosRestApi.PREF_BASE_URL, null) ?: error("imos_base_url is not set"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(EmergencyService::class.java)
    }

    private val tokens by lazy { o.ImosService(context).requestHolder.restClient.tokenProvider }

    fun sendEmergency(request: EmergencyRequest): Single<EmergencyResponse> =
        Single.defer { service.sendEmergency(tokens.getToken(), request) }
            .onErrorResumeNext { error: Throwable -> Single.error(refusal(error)) }

    private fun refusal(error: Throwable): Throwable {
        if (error !is HttpException) return error
        val code = try {
            val body = error.response()?.errorBody()?.string()
            (com.google.gson.Gson().fromJson(body, Map::class.java)?.get("errorcode") as? Number)?.toInt()
        } catch (e: RuntimeException) {
            null
        } ?: error.code()
        return BadRequestException(error.message(), code)
    }
}
