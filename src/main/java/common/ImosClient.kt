package common

import android.content.Context
import com.sysabex.bip.imos.IImosService
import com.sysabex.bip.imos.request.SendAuthCodeRequestBean
import com.sysabex.bip.imos.request.SendOtpAuthCodeRequestBean
import com.sysabex.bip.imos.response.EmptyResponseBean
import com.sysabex.bip.imos.response.SendOtpAuthCodeResponseBean
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.util.JidUtils
import com.sysabex.exception.BaseException
import io.reactivex.Observable
import retrofit.Callback
import retrofit.RestAdapter
import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.PUT

/**
 * The IMOS account server's REST client (Retrofit 1, as IImosService is written for). Its base address is the plain
 * setting [KEY_BASE_URL] in the app's settings, the same one ImosRestApi (the Retrofit 2 client) reads.
 */
class ImosClient(val baseUrl: String) {

    /** The registration calls that the screens name by endpoint. */
    interface RegistrationCalls {
        @PUT("/register/sendauthcode")
        fun sendAuthCode(@Body bean: SendAuthCodeRequestBean): SendAuthCodeResponseBean

        @PUT("/register/requestivrsms")
        fun requestIvr(@Body bean: SendAuthCodeRequestBean): EmptyResponseBean

        @PUT("/register/triggerivr")
        fun triggerIvr(@Body bean: SendAuthCodeRequestBean): com.sysabex.entities.Imos.response.TriggerIvrResponse

        @PUT("/register/verifyivr")
        fun verifyIvr(@Body request: com.sysabex.entities.Imos.request.VerifyIvrRequest): SendAuthCodeResponseBean
    }

    private val adapter: RestAdapter = RestAdapter.Builder().setEndpoint(baseUrl).build()
    private val calls: RegistrationCalls = adapter.create(RegistrationCalls::class.java)

    @JvmField
    val account: IImosService = adapter.create(IImosService::class.java)

    /** The contact upload (user/loadcontacts). */
    @JvmField
    val contacts: com.sysabex.bip.imos.ILoadContactsService = adapter.create(com.sysabex.bip.imos.ILoadContactsService::class.java)

    /** Asking for a new code by SMS. */
    inner class OtpApi {
        fun requestOtp(msisdn: String?, countryCode: String?): Observable<SendAuthCodeResponseBean> =
            Observable.fromCallable { sendAuthCode(msisdn) }
    }

    /** Sends the number: the server sends a code by SMS (or, for a number it knows, answers with its password). */
    fun sendAuthCode(msisdn: String?): SendAuthCodeResponseBean = sendAuthCode(msisdn, null)

    /** The same call with the code the user typed ([authCode]): the server checks it. */
    fun sendAuthCode(msisdn: String?, authCode: String?): SendAuthCodeResponseBean =
        call { calls.sendAuthCode(SendAuthCodeRequestBean(msisdn, authCode, appContext())) }

    /** The verification call to the number; the answer names the calling number, masked. */
    fun triggerIvr(msisdn: String?): com.sysabex.entities.Imos.response.TriggerIvrResponse =
        call { calls.triggerIvr(SendAuthCodeRequestBean(msisdn, null, appContext())) }

    /** The number that called (from the call log) checked against the verification call's. */
    fun verifyIvr(request: com.sysabex.entities.Imos.request.VerifyIvrRequest): SendAuthCodeResponseBean =
        call { calls.verifyIvr(request) }

    inner class OtpEndpoint {
        @JvmField
        val api = OtpApi()
    }

    /** Asking for the code by a phone call. */
    inner class IvrEndpoint {
        fun triggerIvr(msisdn: String?): Observable<EmptyResponseBean> =
            Observable.fromCallable { call { calls.requestIvr(SendAuthCodeRequestBean(msisdn, null, appContext())) } }
    }

    @JvmField
    val otpEndpoint = OtpEndpoint()

    @JvmField
    val ivrEndpoint = IvrEndpoint()

    companion object {
        const val KEY_BASE_URL = com.sysabex.data.net.ImosRestApi.PREF_BASE_URL

        @Volatile
        private var client: ImosClient? = null

        private fun appContext(): Context = com.sysabex.bip.AppContextHolder.context

        /** The client for the base address now set; a new one when the setting changed. */
        @JvmStatic
        @Synchronized
        fun get(context: Context): ImosClient {
            val url = PreferenceHelper.getPreferences(context)
                .getString(KEY_BASE_URL, null) ?: throw IllegalStateException("$KEY_BASE_URL is not set")
            val current = client
            if (current != null && current.baseUrl == url) return current
            return ImosClient(url).also { client = it }
        }

        /** A server refusal becomes a BaseException with the server's error code. */
        internal fun <T> call(block: () -> T): T = try {
            block()
        } catch (e: RetrofitError) {
            throw toBaseException(e)
        }

        internal fun toBaseException(e: RetrofitError): Exception {
            val response = e.response ?: return e
            val code = try {
                (e.getBodyAs(Map::class.java) as? Map<*, *>)?.get("errorcode")?.toString()?.toDouble()?.toInt()
            } catch (ignored: RuntimeException) {
                null
            }
            return BaseException("HTTP ${response.status}", code ?: response.status)
        }
    }
}

/** Checks the code the user typed with the account server; on success the number is the account. */
class RegistrationPresenter(private val client: ImosClient) {

    /** Asks the server to send a code by SMS to the number (country calling code included). */
    fun requestCode(msisdn: String, countryCode: String?): Observable<Any> =
        client.otpEndpoint.api.requestOtp(msisdn, countryCode).map { it as Any }

    /** Whether the carrier's automatic number detection is on: it is no part of this build, so the number is typed. */
    fun isAutoRegistrationEnabled(): Boolean = false

    /**
     * Asks the server to send a code by SMS to [msisdn] (the older number screen; [auto]: the carrier's detection,
     * off, see isAutoRegistrationEnabled). The answer says whether the code went out or the number is known.
     */
    fun sendAuthCode(auto: Boolean, msisdn: String?, countryCode: String?): Observable<SendAuthCodeResponseBean> =
        Observable.fromCallable { client.sendAuthCode(msisdn) }

    /** Keeps the account the server confirmed (the older SMS step): as verifyCode does, and the number as typed. */
    fun saveRegistration(bean: SendAuthCodeResponseBean?, msisdn: String?, formattedNumber: String?) {
        val number = bean?.msisdn ?: msisdn
        if (number.isNullOrEmpty()) return
        val context = com.sysabex.bip.AppContextHolder.context
        val domain = PreferenceHelper.getPreferences(context).getString(com.sysabex.bip.xmpp.ChatService.PREF_HOST, "")
        PreferenceHelper.putString("account_jabberID", JidUtils.normalize("$number@$domain"))
        if (!formattedNumber.isNullOrEmpty()) PreferenceHelper.putString("phone_number", formattedNumber)
    }

    /** Sends the code; the answer comes as a VerificationEvent on the app's event stream. */
    fun verifyCode(code: String, context: Context) {
        client.account.verifyOtp(SendOtpAuthCodeRequestBean(code, context), object : Callback<SendOtpAuthCodeResponseBean> {
            override fun success(body: SendOtpAuthCodeResponseBean?, response: Response?) {
                val msisdn = body?.msisdn
                if (!msisdn.isNullOrEmpty()) {
                    // The account is on the messaging server's domain (the xmpp_host setting); the user has no JID yet.
                    val domain = PreferenceHelper.getPreferences(context).getString(com.sysabex.bip.xmpp.ChatService.PREF_HOST, "")
                    PreferenceHelper.putString("account_jabberID", JidUtils.normalize("$msisdn@$domain"))
                    PreferenceHelper.putBoolean("registeration_profile_cancelled", true)
                }
                EventStream.post(VerificationEvent(msisdn, null))
            }

            override fun failure(error: RetrofitError) {
                EventStream.post(VerificationEvent(null, ImosClient.toBaseException(error)))
            }
        })
    }
}

/** What a screen reaches the account server through: service() is the client for the address now set. */
class ImosServiceProvider(private val context: Context) : o.ImosPresenter<Any> {
    fun service(): ImosClient = ImosClient.get(context)

    /** The registration calls as the older SMS step's resend reaches them (apiProvider.service). */
    fun registration(): o.AuthPresenter = o.AuthPresenter(context)

    /** The account server's REST client by path (the main screen's terms-of-use check). */
    override fun get(): o.ImosService = o.ImosService(context)
}
