package common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Telephony
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnSuccessListener
import com.jakewharton.rxbinding3.widget.textChanges
import com.sysabex.bip.AppContextHolder
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.modulemanagement.MobileServiceType
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable

/** Analytics events and user properties, written to the app log. */
object EventLogger {
    @JvmStatic
    fun register(activity: Activity, disposables: CompositeDisposable, screen: String) =
        com.sysabex.bip.utils.AnalyticsTracker.register(activity, disposables, screen)

    @JvmStatic
    fun logEvent(name: String, properties: Map<String, Any?>?, context: Context, once: Boolean) {
        Logger.info("Analytics", "event $name ${properties ?: ""}")
    }

    /** An event with its properties as (name, value) pairs. */
    @JvmStatic
    fun logEvent(context: Context, name: String, properties: Array<androidx.core.util.Pair<String, String>>) =
        com.sysabex.bip.utils.AnalyticsTracker.track(context, name, properties)

    /** An event with one property (name = value). */
    @JvmStatic
    fun logEvent(context: Context, name: String, property: String, value: String) {
        Logger.info("Analytics", "event $name $property=$value")
    }

    /** [logEvent] with one property, under the name the social group screen calls. */
    @JvmStatic
    fun log(context: Context, name: String, property: String, value: String) = logEvent(context, name, property, value)

    @JvmStatic
    fun logProperty(context: Context, name: String, value: String, extra: String) {
        Logger.info("Analytics", "property $name=$value $extra")
    }
}

/** The app's settings store (the default preferences file that PreferenceHelper and PreferenceStore share). */
object AppPreferences {
    @JvmStatic
    fun get(): SharedPreferences = PreferenceHelper.getPreferences(AppContextHolder.context)

    @JvmStatic
    fun getPreferences(): SharedPreferences = get()

    @JvmStatic
    fun getDefault(): SharedPreferences = get()
}

/** Logs a request's failure under the screen that made it; the error goes on to the subscriber. */
class ErrorComposer(private val activity: Activity) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> =
        upstream.doOnError { Logger.error(activity.javaClass.simpleName, "request failed", it) }
}

/** App-wide events by type (hands on to o.EventBus). */
object EventStream {
    @JvmStatic
    fun <T> listen(type: Class<T>): Observable<T> = o.EventBus.observe(type)

    @JvmStatic
    fun post(event: Any) = o.EventBus.getInstance().post(event)
}

/** Which mobile services the device has: Google Play services or Huawei Mobile Services when installed, else none. */
object MobileServiceResolver {
    private fun installed(context: Context, pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun resolve(context: Context): MobileServiceType = when {
        installed(context, "com.google.android.gms") -> MobileServiceType.GMS
        installed(context, "com.huawei.hwid") -> MobileServiceType.HMS
        else -> MobileServiceType.NONE
    }

    @JvmStatic
    fun getType(context: Context): MobileServiceType = resolve(context)
}

/** Asks for runtime permissions; a callback hears at once when all are held, otherwise after the user answers. */
object PermissionRequester {
    private val pending = HashMap<Int, PermissionCallback>()
    private var nextCode = 1000

    /** The screen that asked last (where a later request from the same flow is shown). */
    @JvmField
    var hostRef: java.lang.ref.WeakReference<Activity?> = java.lang.ref.WeakReference(null)

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun request(activity: Activity?, permissions: Array<String>, callback: PermissionCallback) =
        request(activity, permissions, callback, false)

    /** The same; with [withRationale], a permission refused before (the prompt may show again) answers onRationale. */
    @JvmStatic
    fun request(activity: Activity?, permissions: Array<String>, callback: PermissionCallback, withRationale: Boolean) {
        if (activity == null) return
        hostRef = java.lang.ref.WeakReference(activity)
        if (permissions.all { isGranted(activity, it) }) {
            callback.onGranted()
            return
        }
        if (withRationale && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            callback.onRationale()
            return
        }
        val code = nextCode++
        pending[code] = callback
        ActivityCompat.requestPermissions(activity, permissions, code)
    }

    @JvmStatic
    fun onResult(requestCode: Int, grantResults: IntArray) {
        val callback = pending.remove(requestCode) ?: return
        when {
            grantResults.isEmpty() -> callback.onDismissed()
            grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> callback.onGranted()
            else -> callback.onDenied()
        }
    }
}

/** Whether the SMS code can be read automatically (the SMS retriever needs Google Play services). */
object RetrievalCheck {
    class Request(private val context: Context) {
        fun execute(): SingleSource<Boolean> =
            Single.fromCallable { MobileServiceResolver.resolve(context) == MobileServiceType.GMS }
    }
}

/** Logs that the SMS retriever has started. */
class RetrieverStartListener private constructor() : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) = Logger.info("RegisterSMSValidationActivity", "sms retriever is started")

    companion object {
        @JvmField
        val INSTANCE = RetrieverStartListener()
    }
}

/** The verification code in an SMS text: the first run of 4 to 6 digits. */
internal fun codeIn(text: String?): String? = text?.let { Regex("(?<!\\d)\\d{4,6}(?!\\d)").find(it)?.value }

/** Reads incoming SMS and hands on the verification code they carry. */
abstract class SmsCodeReceiver : BroadcastReceiver() {
    abstract fun onCodeReceived(otp: String?)

    override fun onReceive(context: Context, intent: Intent) {
        val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent) ?: return
        val code = codeIn(messages.joinToString("") { it.messageBody ?: "" }) ?: return
        onCodeReceived(code)
    }

    companion object {
        @JvmStatic
        fun intentFilter(): IntentFilter = IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
    }
}

/** Receives the SMS that Google's SMS retriever caught for the app and hands on its code. */
class SmsRetrieverReceiver : BroadcastReceiver() {
    var codeListener: ((String) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        val extras: Bundle = intent.extras ?: return
        val code = codeIn(extras.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")) ?: return
        codeListener?.invoke(code)
    }
}

/** String resources. */
object StringResolver {
    @JvmStatic
    fun resolve(context: Context, resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)
}

/** The text of a view as it changes, starting with its current text (hands on to RxBinding). */
class TextChangesSource(view: TextView) : Observable<CharSequence>() {
    private val changes = view.textChanges()
    override fun subscribeActual(observer: io.reactivex.Observer<in CharSequence>) = changes.subscribe(observer)
}

/** The server's answer to a verification code: the registered number, or the error. */
class VerificationEvent(@JvmField val msisdn: String?, @JvmField val error: Throwable?) {
    val isSuccess: Boolean get() = error == null
}

/** Drops what a text view holds on to (spans, links), so a finished screen is not kept alive. */
object ViewCleaner {
    @JvmStatic
    fun release(view: TextView?) {
        view ?: return
        view.movementMethod = null
        view.text = null
    }
}

/** Shows or hides views, and switches them on or off. */
object ViewEnabler {
    @JvmStatic
    fun setVisible(visible: Boolean, view: View?) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibleAll(visible: Boolean, vararg views: View?) = views.forEach { setVisible(visible, it) }

    @JvmStatic
    fun setActive(active: Boolean, view: View?) {
        view?.isEnabled = active
    }
}

/** The position of a value in an array, or -1. */
object ArrayUtils {
    @JvmStatic
    fun indexOf(array: Array<String>, value: String?): Int = array.indexOf(value)
}

/** The SIM's own number, when the phone permission allows reading it and the SIM carries one. */
object SimPhoneNumberReader {
    @JvmStatic
    @android.annotation.SuppressLint("MissingPermission", "HardwareIds")
    fun readNumber(activity: Activity): String? = try {
        (activity.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager).line1Number
    } catch (e: SecurityException) {
        null
    }
}

/** The answer to the phone-permission request that the SIM check waits for, under the SIM's names. */
interface SimStateCallback : PermissionCallback {
    fun onSimChanged()
    fun onSimUnavailable()
    fun onSimReady()

    override fun onGranted() = onSimReady()
    override fun onDenied() = onSimUnavailable()
    override fun onDismissed() = onSimChanged()
}

/** Drops what a text view holds on to (hands on to ViewCleaner). */
object ViewLeakCleaner {
    @JvmStatic
    fun release(view: TextView?) = ViewCleaner.release(view)
}

/** Message dialogs; the returned handle runs onPositiveClick when the user taps OK. */
object AlertDialogs {
    class Message internal constructor(@JvmField val dialog: androidx.appcompat.app.AlertDialog) {
        @JvmField
        var onPositiveClick: Runnable? = null
    }

    @JvmStatic
    fun showMessage(activity: Activity, messageRes: Int): Message? = show(activity, null, messageRes)

    @JvmStatic
    fun showTitledMessage(activity: Activity, titleRes: Int, messageRes: Int): Message? = show(activity, titleRes, messageRes)

    private fun show(activity: Activity, titleRes: Int?, messageRes: Int): Message? {
        if (activity.isFinishing) return null
        var handle: Message? = null
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> handle?.onPositiveClick?.run() }
        if (titleRes != null) builder.setTitle(titleRes)
        handle = Message(builder.show())
        return handle
    }
}

/** The phone permissions asked for on Huawei devices. */
object HmsPermissions {
    @JvmField
    val PHONE = arrayOf("android.permission.READ_PHONE_STATE")
}

/** Switches of features that the server's configuration turns on. */
object FeatureFlags {
    /** A debug build's switches (the older number screen reads it; this build has none). */
    @JvmField
    var DEBUG: Boolean = false

    /** Numbers are registered on the domain the server assigns them (off: the one account domain). */
    @JvmField
    var multiDomainEnabled: Boolean = false

    /** Read by the terms screen (it changes nothing there) and the remote-phone messaging screen (it opens nothing when off). */
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /** The connection manager connects in the background (available presence sent later) when the server turns it on. */
    @JvmField
    var backgroundConnectionEnabled: Boolean = false

    @JvmStatic
    fun isBackgroundConnectionEnabled(): Boolean = backgroundConnectionEnabled

    /** The avatar chooser offers a web image search (off until the server turns it on). */
    @JvmField
    var webSearchEnabled: Boolean = false

    @JvmStatic
    fun isWebSearchEnabled(): Boolean = webSearchEnabled

    /** The call set-up a call started from a list takes when nothing else is asked (none). */
    @JvmField
    var defaultValue: Any? = null
}

/** The domain answer when no domain is asked for (multi-domain registration off). */
class EmptyProvider : java.util.concurrent.Callable<Any> {
    override fun call(): Any = ""
}

/** Phone numbers as the registration sends them. */
object PhoneNumberNormalizer {
    /** The normalizer, as the older number screen reaches it. */
    @JvmStatic
    fun getInstance(): PhoneNumberNormalizer = this

    /** The number in E.164 form without the plus, or the digits as typed when it does not parse. */
    @JvmStatic
    fun normalize(number: String): String = try {
        val util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
        util.format(util.parse("+$number", null), com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164).removePrefix("+")
    } catch (e: com.google.i18n.phonenumbers.NumberParseException) {
        number.filter { it.isDigit() }
    }
}

/** What the number step decides before sending: a pending attempt, the number's region, the domain request. */
object PhoneRegistrationHelper {
    /**
     * A code was asked for within the resend time, so a new request is held back and the pending SMS step is resumed
     * (as the main screen resumes it).
     */
    @JvmStatic
    fun isRegistrationBlocked(context: Context): Boolean {
        val prefs = AppPreferences.get()
        if (prefs.getString("register_msisdn", "").isNullOrEmpty()) return false
        val attempt = prefs.getLong("registration_attempt_ts", 0L)
        return System.currentTimeMillis() - attempt < java.util.concurrent.TimeUnit.SECONDS.toMillis(90L)
    }

    @JvmStatic
    fun regionForNumber(number: String): String? = try {
        val util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
        util.getRegionCodeForNumber(util.parse("+$number", null))
    } catch (e: com.google.i18n.phonenumbers.NumberParseException) {
        null
    }

    @JvmStatic
    fun defaultRegion(): String = java.util.Locale.getDefault().country

    /** The request for the number's domain (multi-domain registration). */
    @JvmStatic
    fun createDomainRequest(number: String, region: String?): Any = mapOf("msisdn" to number, "region" to region)
}

/** The GCM/push configuration step's contract, as the number step is handed it. */
interface GcmContract {
    interface Presenter
}

/** Keeps the app's OS configuration file current (handed to the number step). */
class OsConfigFileUpdateManager

/** Builds the account server's client for the address now set, so the first request does not wait for it. */
class ConfigPrefetchTask(private val prefetcher: ConfigPrefetcher?, private val context: Context) : Runnable {
    override fun run() {
        try {
            ImosClient.get(context)
        } catch (e: IllegalStateException) {
            Logger.error("ConfigPrefetchTask", "no account server address set", e)
        }
    }
}
