package com.sysabex.presenter

import android.content.Context
import com.sysabex.bip.stickercaps.exception.BadRequestException
import com.sysabex.entities.Imos.request.EmergencyRequest
import com.sysabex.entities.Imos.response.EmergencyResponse
import com.sysabex.bip.imos.request.SuggestMessageReqBean
import com.sysabex.entities.Imos.response.EmptyResponseBean
import com.sysabex.entities.Imos.response.ImosBaseResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import unnamed.ImosSuggestError
import unnamed.ImosSuggestView

/**
 * The account server's (IMOS) emergency call: it sends the emergency notice (SMS) of the given types to the given
 * receivers with the user's location. A refusal comes as a BadRequestException with the server's error code (989:
 * the sending limit is reached). The older invite screen's invitations (message/suggest): by SMS to numbers, or by
 * e-mail; the attached screen hears the answer. The server's address is the setting imos_base_url.
 */
class ImosPresenter(private val context: Context) {

    private interface EmergencyService {
        @PUT("user/sendemergency")
        fun sendEmergency(@Header("Authorization") token: String?, @Body request: EmergencyRequest): Single<EmergencyResponse>
    }

    private interface SuggestService {
        @PUT("message/suggest")
        fun suggest(@Header("Authorization") token: String?, @Body request: SuggestMessageReqBean): Single<ImosBaseResponse>
    }

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(com.sysabex.biputil.PreferenceHelper.getPreferences(context)
                .getString(com.sysabex.data.net.ImosRestApi.PREF_BASE_URL, null) ?: error("imos_base_url is not set"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    private val service by lazy { retrofit.create(EmergencyService::class.java) }

    private var suggestView: ImosSuggestView? = null

    private val suggestRequests = CompositeDisposable()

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

    /** The screen that hears the invitations' answers. */
    fun attachView(view: ImosSuggestView) {
        suggestView = view
    }

    /** Lets go of the screen and its pending invitations. */
    fun detachView() {
        suggestView = null
        suggestRequests.clear()
    }

    /** Sends an invitation: type S by SMS to the numbers, M by e-mail to the addresses (from, subject). */
    fun suggest(type: SuggestMessageReqBean.TYPE, from: String?, subject: String?, receivers: ArrayList<String>) {
        val view = suggestView
        suggestRequests.add(Single.defer { retrofit.create(SuggestService::class.java).suggest(tokens.getToken(), SuggestMessageReqBean(type, from, subject, receivers)) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) view?.onSuggestResponse(EmptyResponseBean())
                else view?.onSuggestError(ImosSuggestError(it.resultCode ?: 0, it.description))
            }, { view?.onSuggestError(ImosSuggestError((it as? HttpException)?.code() ?: 0, it.message)) }))
    }
}
