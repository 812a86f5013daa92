package common

import android.content.Context
import android.content.SharedPreferences
import com.galrator.remote.model.base.RequestHeader
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.utils.AppHolder
import com.google.gson.Gson
import com.sysabex.biputil.PreferenceHelper
import java.math.BigInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

// The wallet session's stored values (its token, the number checked by the SIM check) and the request helpers the
// sign-in pages use: request headers, and the hash over a request with the session's hash key.

/** The wallet session's store (SharedPreferences "galrator_session"). */
object SessionPrefs {
    const val MSISDN_KEY = "msisdn"
    const val AUTH_TOKEN_KEY = "auth_token"

    @JvmStatic
    val prefs: SharedPreferences
        get() = AppContext.context.getSharedPreferences("galrator_session", Context.MODE_PRIVATE)

    @JvmStatic
    fun getValue(key: String): String? = prefs.getString(key, null)

    /** The key the session's requests are hashed with (the galrator_hash_key setting). */
    @JvmStatic
    fun hashKey(): String = PreferenceHelper.getString("galrator_hash_key", "")
}

/** Stores [value] under [key] in the session's store. */
fun SharedPreferences.saveValue(value: String, key: String) {
    edit().putString(key, value).apply()
}

/** Stores the session's token. */
fun SharedPreferences.saveAuthToken(token: String) = saveValue(token, SessionPrefs.AUTH_TOKEN_KEY)

/** The session's token under the sign-in view model's name. */
object PreferencesHelper {
    @JvmStatic
    fun saveAuthToken(authToken: String) = SessionPrefs.prefs.saveAuthToken(authToken)
}

/** The session's hash key under the main page's name. */
fun key(): String = SessionPrefs.hashKey()

/** A new request header (this device, a new transaction id) under the names the pages use. */
object RequestHeaders {
    @JvmStatic
    fun create(): RequestHeader = AppHolder.getRequestHeaders()
}

object RequestHeaderFactory {
    @JvmStatic
    fun create(): RequestHeader = AppHolder.getRequestHeaders()
}

/** A new request header for a request of the sign-in view model (the splash page's form). */
fun LoginStepViewModel.createHeader(): RequestHeader = AppHolder.getRequestHeaders()

/** The hash of a wallet request: HMAC-SHA256 over its JSON with the session's key, as hex digits. */
class HashGenerator {
    fun hash(request: Any, key: String): String = HashCalculator(16, 64).calculate(request, key)
}

/**
 * The hash of a wallet request: HMAC-SHA256 over its JSON (hashData itself not yet set) with [key], written in
 * [radix] and left-padded with zeros to [minLength] digits (0: no padding).
 */
class HashCalculator(private val radix: Int, private val minLength: Int) {
    fun calculate(request: Any, key: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8).takeIf { it.isNotEmpty() } ?: ByteArray(1), "HmacSHA256"))
        val digest = mac.doFinal(Gson().toJson(request).toByteArray(Charsets.UTF_8))
        return BigInteger(1, digest).toString(radix).padStart(minLength, '0')
    }
}
