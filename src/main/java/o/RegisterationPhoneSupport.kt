package o

import android.animation.AnimatorListenerAdapter
import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Work the older number screen starts in the background as it opens: the phone-number metadata is loaded once. */
class BackgroundInitializer private constructor() {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()

    /** Loads the number metadata that the screen's formatting and the confirm step read. */
    fun warmUp(context: Context) {
        com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
    }

    companion object {
        private val instance = BackgroundInitializer()

        @JvmStatic
        fun getInstance(): BackgroundInitializer = instance
    }
}

/** The step BackgroundInitializer's executor runs. */
class bwW(private val initializer: BackgroundInitializer, private val context: Context) : Runnable {
    override fun run() = initializer.warmUp(context)
}

/** Whether the device is a low-end one (the welcome animation is skipped there). */
object DeviceCapabilities {
    private var lowEnd: Boolean? = null

    @JvmStatic
    fun ensureInitialized() {
        if (lowEnd == null) {
            val manager = com.sysabex.bip.AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            lowEnd = manager?.isLowRamDevice ?: false
        }
    }

    @JvmStatic
    fun isLowEndDevice(): Boolean {
        ensureInitialized()
        return lowEnd!!
    }
}

/** The device's id as the account server knows the install (the system's Android id). */
object DeviceIdProvider {
    @JvmStatic
    fun getDeviceId(): String = Settings.Secure.getString(
        com.sysabex.bip.AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

/** The text a registration error shows: the server's own message for its refusals, else [fallback]. */
object ErrorMessageFormatter {
    @JvmStatic
    fun getMessage(context: Context, error: Throwable?, fallback: String): String {
        val message = (error as? com.sysabex.exception.BaseException)?.message
        return if (message.isNullOrBlank() || message.startsWith("HTTP ")) fallback else message
    }

    /** getMessage under the older SMS step's name; with no fallback, the general error text. */
    @JvmStatic
    fun format(context: Context, error: Throwable?, fallback: String?): String =
        getMessage(context, error, fallback ?: context.getString(com.sysabex.bip.R.string.error_message_general))
}

/** Posted on the event bus as the older number screen asks for a code. */
class RegistrationScreenEvent

/** The start of the older number screen's code request. */
class RegistrationTrigger

/** The number of the SIM's line, when the system gives it. */
object SimNumberUtils {
    @JvmStatic
    fun getLineNumber(context: Context): String? = DeviceInfo.getPhoneNumber(context)
}

/** An animator listener whose callbacks do nothing unless overridden. */
open class SimpleAnimatorListener : AnimatorListenerAdapter()

/** The calling code of a full number (common.MsisdnUtils). */
object NumberUtils {
    /** The number in international form, read in the country iso (unnamed.PhoneNumberHelper.formatNumber). */
    @JvmStatic
    fun formatPhoneNumber(number: String?, iso: String?): String? = unnamed.PhoneNumberHelper.formatNumber(iso, number, false)

    @JvmStatic
    fun getCountryCode(number: String): String = common.MsisdnUtils.getCountryCodeFromMsisdn(number)

    /** The number of a SIP address or JID ("sip:+90532...@host" -> "90532..."): its user part's digits. */
    @JvmStatic
    fun normalizeNumber(address: String): String =
        address.removePrefix("sip:").substringBefore('@').filter { it.isDigit() }

    /** The number to dial: its formatting (spaces, dashes, brackets) left out, a leading + kept. */
    @JvmStatic
    fun format(number: String?): String = number.orEmpty().filterIndexed { i, c -> c.isDigit() || (i == 0 && c == '+') }

    /** The number of a SIP address or JID, or "" for none (normalizeNumber). */
    @JvmStatic
    fun normalize(number: String?): String = if (number == null) "" else normalizeNumber(number)
}
