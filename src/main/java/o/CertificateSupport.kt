package o

import android.content.Context
import com.sysabex.entities.Imos.request.RequestCertificateRequestBean
import com.sysabex.entities.Imos.response.RequestCertificateResponseBean

/** The account server's certificate call (`user/requestcert`, at the `imos_base_url` setting), sent with the user's token. */
class AuthPresenter(private val context: Context) {
    inner class Service {
        /** Sends the certificate request [csr] of kind [type]; blocks until the answer. */
        fun requestCertificate(csr: String, type: String): RequestCertificateResponseBean =
            com.sysabex.data.net.ImosRestClient.retrofit(context).create(com.sysabex.data.net.ImosService::class.java)
                .requestCertificate(com.sysabex.data.AppAuth(context).getAuthToken(), RequestCertificateRequestBean(csr, type))
                .blockingFirst()
    }

    @JvmField
    val service = Service()

    /** The install's device id, as the registration sends it. */
    class AuthManager {
        @Volatile
        var deviceId: String? = null
    }

    @JvmField
    val authManager = AuthManager()

    /** The device id, set as the third SMS step does. */
    fun setDeviceId(deviceId: String) {
        authManager.deviceId = deviceId
    }

    /** Signs the new account in with the device id: it is kept for the account's requests. */
    fun authenticate(deviceId: String) {
        authManager.deviceId = deviceId
    }

    /** The same holder under the name the older SMS step sets the device id through. */
    @JvmField
    val model = authManager

    /** The account calls (an AuthCodeApi) as the older SMS step's resend reaches them. */
    @JvmField
    val apiProvider = ApiHolder(object : AuthCodeApi {
        override fun getTosApproval() = (ImosService(context).repository.api as AuthCodeApi).getTosApproval()
    })
}

/** An API object held under `service`. */
class ApiHolder(@JvmField val service: AuthCodeApi)

/** The key store of the certificate the account server issues. */
object CertUtil {
    private const val KEY_STORE_FILE = "selfsigned.p12"

    /** The bytes of a Base64 text, or null when it is none. */
    @JvmStatic
    fun decodeBase64(text: String?): ByteArray? =
        text?.let { runCatching { android.util.Base64.decode(it, android.util.Base64.DEFAULT) }.getOrNull() }

    /** Removes the previous key store file, so the new certificate is stored in a fresh one. */
    @JvmStatic
    fun prepareKeyStore(context: Context) {
        context.deleteFile(KEY_STORE_FILE)
    }
}
