package unnamed

import android.content.Context
import com.sysabex.data.net.ImosPlainService
import com.sysabex.entities.Imos.request.OtpRequestBean
import com.sysabex.entities.Imos.request.SendOtpAuthCodeRequestBean
import com.sysabex.entities.Imos.response.ResponseCodeEmptyResponseBean
import com.sysabex.entities.Imos.response.SendOtpAuthCodeResponseBean
import com.sysabex.exception.BaseException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The account server's (IMOS) checks of the user's line before calls out to phones: over the mobile network (the
 * server names the line's number: register/registerotp), or by a one-time code sent by SMS (user/requestotp) that the
 * user types back (user/approveotp). Each answer goes to the registered listeners on the main thread; a refusal
 * comes as a BaseException with the server's (or HTTP) code. The server's address is the setting imos_base_url.
 */
class ImosConfigPresenter(private val context: Context) {
    private var verifyListener: OtpVerifyListener? = null
    private var registerListener: OtpRegisterListener? = null
    private var progressListener: ProgressListener? = null
    private val requests = CompositeDisposable()
    private val tokens by lazy { o.ImosService(context).requestHolder.restClient.tokenProvider }
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(com.sysabex.biputil.PreferenceHelper.getPreferences(context)
                .getString(com.sysabex.data.net.ImosRestApi.PREF_BASE_URL, null) ?: error("imos_base_url is not set"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun registerOtpVerifyListener(listener: OtpVerifyListener) { verifyListener = listener }

    fun registerOtpRegisterListener(listener: OtpRegisterListener) { registerListener = listener }

    fun registerProgressListener(listener: ProgressListener) { progressListener = listener }

    /** Asks the server for the line's number over the mobile network. */
    fun requestHttpVerification() {
        progressListener?.showProgress()
        requests.add(retrofit.create(ImosPlainService::class.java).registerOtp(tokens.getToken(), OtpRequestBean())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ registerListener?.onRegisterPlainOtpResponse(it) }, { registerListener?.onRegisterPlainOtpError(refusal(it)) }))
    }

    /** Asks the server to send a one-time code to the user's line by SMS. */
    fun sendOtp() {
        requests.add(retrofit.create(com.sysabex.data.net.ImosService::class.java).requestOtp(tokens.getToken(), OtpRequestBean())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) registerListener?.onRegisterOtpResponse(SendOtpAuthCodeResponseBean())
                else registerListener?.onRegisterOtpError(BaseException(it.description, it.resultCode ?: 0))
            }, { registerListener?.onRegisterOtpError(refusal(it)) }))
    }

    /** Sends the code the user typed; accepted, the answer's code is 200. */
    fun verifyOtpCode(code: String) {
        requests.add(retrofit.create(com.sysabex.data.net.ImosService::class.java).verifyOtp(tokens.getToken(), SendOtpAuthCodeRequestBean(code))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) verifyListener?.onVerifyOtpResponse(ResponseCodeEmptyResponseBean(200))
                else verifyListener?.onVerifyOtpError(BaseException(it.description, it.resultCode ?: 0))
            }, { verifyListener?.onVerifyOtpError(refusal(it)) }))
    }

    // The backup test screen's requests for the phone's OS configuration (user/requestosconf): sync answers the
    // configuration itself, async only whether the server will send it.
    private var asyncCallback: OsConfAsyncCallback? = null
    private var syncCallback: OsConfSyncCallback? = null

    fun setAsyncCallback(callback: OsConfAsyncCallback) { asyncCallback = callback }
    fun setSyncCallback(callback: OsConfSyncCallback) { syncCallback = callback }

    fun syncOsConfig() {
        val callback = syncCallback
        callback?.showProgress()
        requests.add(retrofit.create(com.sysabex.data.net.ImosService::class.java)
            .requestOsConfigSync(tokens.getToken(), com.sysabex.entities.Imos.request.OsConfRequest(true))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback?.hideProgress(); callback?.onOsConfResponse(it) }, { callback?.hideProgress(); callback?.onOsConfError(it) }))
    }

    fun asyncOsConfig() {
        val callback = asyncCallback
        callback?.showProgress()
        requests.add(retrofit.create(com.sysabex.data.net.ImosService::class.java)
            .requestOsConfigAsync(tokens.getToken(), com.sysabex.entities.Imos.request.OsConfRequest(false))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback?.hideProgress(); callback?.onOsConfResponse(it.isSuccess) }, { callback?.hideProgress(); callback?.onOsConfError(it) }))
    }

    // The older SMS step's registration calls (register/sendauthcode, register/requestivrsms through common.ImosClient).
    private var registerUserListener: RegisterUserListener? = null
    private var registerUserCallListener: RegisterUserCallListener? = null
    private var sendAuthListener: SendAuthListener? = null

    fun addRegisterUserListener(listener: RegisterUserListener) { registerUserListener = listener }
    fun addRegisterUserCallListener(listener: RegisterUserCallListener) { registerUserCallListener = listener }
    fun addSendAuthListener(listener: SendAuthListener) { sendAuthListener = listener }

    /** Asks for a new code by SMS to [msisdn]. */
    fun registerUser(msisdn: String?, countryCode: String?) {
        requests.add(io.reactivex.Single.fromCallable { common.ImosClient.get(context).sendAuthCode(msisdn) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ registerUserListener?.onRegisterUserResponse(it) }, { registerUserListener?.onRegisterUserError(it) }))
    }

    /** Asks for the code by a call to [msisdn]; the server's answer to the number's request stands for the call's. */
    fun registerUserByCall(msisdn: String?, countryCode: String?) {
        val client = common.ImosClient.get(context)
        requests.add(client.ivrEndpoint.triggerIvr(msisdn).map { client.sendAuthCode(msisdn) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ registerUserCallListener?.onRegisterUserCallResponse(it) }, { registerUserCallListener?.onRegisterUserCallError(it) }))
    }

    /** Sends the code the user typed for [msisdn]; the answer carries the account's password. */
    fun sendAuthCode(msisdn: String?, code: String?) {
        sendAuthListener?.showProgress()
        requests.add(io.reactivex.Single.fromCallable { common.ImosClient.get(context).sendAuthCode(msisdn, code) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { sendAuthListener?.hideProgress() }
            .subscribe({ sendAuthListener?.onSendAuthResponse(it) }, { sendAuthListener?.onSendAuthError(it) }))
    }

    private fun refusal(error: Throwable): Throwable =
        if (error is HttpException) BaseException(error.message(), error.code()) else error
}
