package common

// The phone-number step's helpers (RegisterPhoneNumberFragment, RegisterPhoneViewModel, OnboardingActivity).

import android.app.Activity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.sysabex.bip.BipApplication
import com.sysabex.bip.onboarding.terms.FragmentType
import com.sysabex.biputil.PreferenceHelper
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.FlowCollector

/** The application graph of any context. */
object ComponentProvider {
    @JvmStatic
    fun from(context: Context): Any = (context.applicationContext as BipApplication).applicationComponent
}

/** A value made on first get() and then kept. */
fun interface LazyInstance<T> {
    fun get(): T
}

object LazyProviders {
    @JvmStatic
    fun <T> lazy(provider: Provider<T>): LazyInstance<T> {
        val value by kotlin.lazy { provider.get() }
        return LazyInstance { value }
    }
}

/** The view models' factories of the graph. */
class ViewModelFactories(val registerPhoneViewModelFactory: Any)

/** What the phone-number view model is made from, in its constructor's order. */
class RegisterPhoneViewModelFactoryImpl(graph: ApplicationComponentImpl) {
    class Providers(
        val mapperProvider: Provider<(Context) -> Boolean>,
        val supplierProvider: Provider<() -> String>,
        val apiProvider: Provider<CountryProvider>,
        val repositoryProvider: Provider<GcmPresenter>,
        val preferencesProvider: Provider<RegisterProvider>,
        val analyticsProvider: Provider<RegistrationAnalytics>,
        val registrationInteractorProvider: Provider<RegistrationFlowInteractor>,
        val sessionProvider: Provider<StorePhoneNumberInteractor>,
        val schedulerProvider: Provider<TermsOfUseInteractor>
    )

    val providers = Providers(
        { { context: Context -> SimUtils.getTelephonyManager(context)?.simState == TelephonyManager.SIM_STATE_READY } },
        { com.sysabex.bip.feature_onboarding.di.SimPhoneNumberProvider(graph.appModule.application) },
        { com.sysabex.biputil.countries.CountryRepositoryImpl() },
        { GcmPresenter() },
        { RegisterProvider() },
        { graph.registrationAnalytics() },
        { RegistrationFlowInteractor() },
        { StorePhoneNumberInteractor() },
        { TermsOfUseInteractor() }
    )
}

/** The countries the user can pick from. */
interface CountryProvider {
    fun findCountry(codeIso: String): com.sysabex.biputil.countries.Country?
}

/**
 * The number's domain configuration (the account server's `user/domainconfig`, at the `imos_base_url` setting), asked
 * for before the number is validated (RegisterPhoneViewModel.validateUserNumber).
 */
class GcmPresenter : GcmContract.Presenter {
    fun interface Service {
        @retrofit2.http.PUT("user/domainconfig")
        fun getUserDomainConfig(@retrofit2.http.Query("msisdn") msisdn: String, @retrofit2.http.Query("clientId") clientId: String?):
            io.reactivex.Observable<com.sysabex.data.interconnect.GcmConfigResponse>
    }

    val service = Service { msisdn, clientId ->
        io.reactivex.Observable.defer {
            com.sysabex.data.net.ImosRestClient.retrofit(com.sysabex.bip.AppContextHolder.context).create(Service::class.java)
                .getUserDomainConfig(msisdn, clientId)
        }
    }
}

/** The account server's calls, as an observable of their answer. */
typealias ImosObservable = io.reactivex.Observable<out Any>

/** The account server's repository as the number step reaches it: its inventory calls go out through the REST client. */
class ImosRepository(context: Context) {
    class DataSource(val restClient: com.sysabex.data.net.ImosRestClient)
    class Inventory(val dataSource: DataSource)
    class Api(val inventory: Inventory)

    val apiLazy: LazyInstance<Api> = LazyProviders.lazy { Api(Inventory(DataSource(com.sysabex.data.net.ImosRestClient(context)))) }
}

/** The number's domain configuration (GcmConfigResponse's items), kept in the settings as the server last sent it. */
object GcmConfigStore {
    private const val KEY = "user_domain_config"

    @JvmStatic
    fun save(response: com.sysabex.data.interconnect.GcmConfigResponse) =
        PreferenceHelper.putString(KEY, com.google.gson.Gson().toJson(response.items))

    @JvmStatic
    fun load(): Map<String, String> {
        val json = PreferenceHelper.getString(KEY, null) ?: return emptyMap()
        val type = object : com.google.gson.reflect.TypeToken<Map<String, String>>() {}.type
        return com.google.gson.Gson().fromJson<Map<String, String>>(json, type) ?: emptyMap()
    }
}

/** The application graph (o.AppComponent) of any context. */
object ComponentLocator {
    @JvmStatic
    fun get(context: Context): Any = (context.applicationContext as BipApplication).appComponent
}

/** The client's description the account server's calls carry: platform, OS release and app version. */
object ClientInfo {
    @JvmStatic
    fun clientHeader(): String {
        val context = com.sysabex.bip.AppContextHolder.context
        val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
        return "android;${Build.VERSION.RELEASE};${version ?: ""}"
    }

    @JvmStatic
    fun headerValue(): String = clientHeader()
}

/** Hidden strings of the number step (numeric ids into an encoded table that is not in the build): none is decoded. */
object StringDecrypter {
    @JvmStatic
    fun decrypt(id: Long): String = o.StringDecoder.decode(id)
}

/**
 * The registration server's calls: the number's validation goes out through [imosRepository]
 * (RegisterPhoneViewModel.validateUserNumber), the code request through ImosClient (both at the `imos_base_url` setting).
 */
class RegisterProvider {
    val imosRepository = ImosRepository(com.sysabex.bip.AppContextHolder.context)

    val presenterLazy: LazyInstance<RegisterPresenter> = LazyProviders.lazy { RegisterPresenter() }

    fun sendAuthCode(data: RegistrationData): Single<com.sysabex.entities.Imos.response.SendAuthCodeResponseBean> =
        Single.fromCallable { ImosClient.get(com.sysabex.bip.AppContextHolder.context).sendAuthCode(data.msisdn) }
}

/** The number step's presenter: a code was sent, so the time of the attempt is kept (the SMS step's resend countdown reads it). */
class RegisterPresenter {
    fun onAuthCodeSent() = com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity.saveRegistrationAttemptTime(System.currentTimeMillis())
}

/** A code was sent to the number being registered. */
class AuthCodeSentEvent

/** Hands each event on to the presenter's handler [which] names (0: a code was sent). */
class PresenterSubscriber(private val presenter: RegisterPresenter, private val which: Int) : io.reactivex.functions.Consumer<Any> {
    override fun accept(event: Any) {
        if (which == 0) presenter.onAuthCodeSent()
    }
}

/** Remembers where the registration is (number, pending approval). */
class RegistrationFlowInteractor

/** Keeps the number the user typed. */
class StorePhoneNumberInteractor {
    fun store(number: String) = PreferenceHelper.putString("phone_number_without_country_code", number)

    /** The request form of [store] (the phone-number step's wait helper); emits once stored. */
    operator fun invoke(request: StorePhoneNumberRequest): kotlinx.coroutines.flow.Flow<Unit> =
        kotlinx.coroutines.flow.flow { store(request.phoneNumberWithoutCountryCode); emit(Unit) }
}

/** The number to keep, without its country code. */
data class StorePhoneNumberRequest(val phoneNumberWithoutCountryCode: String)

/** Terms-of-use approval state, kept in the settings. */
class TermsOfUseInteractor {
    fun setPendingApproval(pending: Boolean) = PreferenceHelper.putBoolean(PREF_PENDING_APPROVAL, pending)

    /** The request form of [setPendingApproval] (the phone-number step's wait helper); emits once stored. */
    operator fun invoke(request: o.SetPendingApprovalRequest): kotlinx.coroutines.flow.Flow<Unit> =
        kotlinx.coroutines.flow.flow { setPendingApproval(request.pending); emit(Unit) }

    companion object {
        const val PREF_PENDING_APPROVAL = "tos_pending_approval"
    }
}

/** The flow's first value, produced on the IO dispatcher; the caller waits for it. */
suspend fun <T> kotlinx.coroutines.flow.Flow<T>.onIOAndFirst(): T =
    flowOn(kotlinx.coroutines.Dispatchers.IO).first()

/** Registration analytics: events go to the analytics logger with the app context. */
interface RegistrationAnalytics

class RegistrationAnalyticsImpl(val logger: AnalyticsLogger, val statistics: Context) : RegistrationAnalytics

/** The permission step is over (skipped or answered): the phone-number step goes on. */
object PermissionStepSkipped

/** A screen that shows progress while work runs. */
interface ProgressHost {
    fun showProgress(visible: Boolean)
}

/** The onboarding host the steps talk to (OnboardingActivity). */
interface OnboardingListener

/** A host told when the phone-number screen is attached. */
interface OnboardingHost {
    fun onRegisterScreenAttached()
}

/** Opens the screens that lie outside the onboarding module, by class name. */
interface ExtrasProvider

class ExtrasProviderImpl : ExtrasProvider {
    fun openVerificationCode(context: Context, msisdn: String, region: String, code: String?, isVirtualNumber: Boolean,
                             autoRegistration: Boolean, autoRegistrationTimeoutInSeconds: Int) {
        // The extras RegisterSMSValidationActivity.createIntent writes and the SMS step reads.
        val intent = android.content.Intent().setClassName(context, "com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity")
            .putExtra("", msisdn).putExtra("COUNTRY_PHONE_CODE_NUMBER", region).putExtra("VIRTUAL_NUMBER_OTP_CODE", code)
            .putExtra("IS_VIRTUAL_NUMBER", isVirtualNumber).putExtra("autoRegistration", autoRegistration)
            .putExtra("autoRegistrationTimeout", autoRegistrationTimeoutInSeconds)
        context.startActivity(intent)
    }
}

/** The release configuration of the build. */
class ReleaseConfig {
    companion object {
        /** The page that explains end-to-end encryption (group info's encryption row); nothing in the tree sets it yet. */
        @JvmField
        var infoUrl: String = ""
    }
}

/** Whether this device's account is registered (it has a JID). */
object RegistrationStatus {
    @JvmStatic
    fun isRegistered(): Boolean = !PreferenceHelper.getString("account_jabberID", "").isNullOrEmpty()
}

/** What the user confirmed: the normalised number and the server's answer about automatic registration. */
class RegistrationData(val msisdn: String, val serverTimestamp: String, val autoRegistrationEnabled: Boolean,
                       val autoRegistrationTimeoutInSeconds: Int)

/** The binding of a fragment's view, made on first use while the view lives and dropped with it. */
class FragmentViewBindingDelegate<T : ViewBinding>(private val bind: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A binding holds the views of one view: once the fragment has a new view (back from another step) it is made anew.
        binding?.takeIf { thisRef.view == null || it.root === thisRef.view }?.let { return it }
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        return bind(thisRef).also { binding = it }
    }
}

/** Links in a text view: dropped with the view. */
object TextLinkUtils {
    @JvmStatic
    fun clear(view: TextView) {
        view.setOnClickListener(null)
        view.movementMethod = null
    }
}

object ResourceStrings {
    @JvmStatic
    fun get(res: Int, context: Context): String = context.getString(res)
}

/** The current app theme. */
object ThemeStore {
    @JvmStatic
    fun currentTheme(): o.BipTheme = com.sysabex.bip.theme.ThemeManager.getCurrentTheme()
}

/** A coloured span that takes its colour from the theme. */
class ThemedSpan(private val colorAttr: Int, color: Int) : ForegroundColorSpan(color) {
    var themedColor: Int = color
        private set

    fun applyTheme(theme: o.BipTheme) {
        themedColor = theme.getColor(colorAttr)
    }

    override fun updateDrawState(textPaint: android.text.TextPaint) {
        textPaint.color = themedColor
    }
}

/** A rounded border in a theme colour. */
class BorderDrawableBuilder(private val context: Context?, private val theme: o.BipTheme) {
    private var radius = 0f
    private var stroke = 0f
    private var strokeAttr = 0

    fun setCornerRadius(dp: Float) { radius = dp }
    fun setStrokeWidth(dp: Float) { stroke = dp }
    fun setStrokeColor(attr: Int) { strokeAttr = attr }

    fun build(): Drawable = GradientDrawable().apply {
        val density = android.content.res.Resources.getSystem().displayMetrics.density
        cornerRadius = radius * density
        setStroke((stroke * density).toInt(), theme.getColor(strokeAttr))
    }
}

/** The SIM: its country, its operator and the telephony preferences. */
object SimUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = PreferenceHelper.getPreferences(context)

    @JvmStatic
    fun getTelephonyManager(context: Context): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /** The SIM operator's name and MCC/MNC, or null without a SIM. */
    @JvmStatic
    fun getOperatorInfo(context: Context): SimInfo? {
        val tm = getTelephonyManager(context) ?: return null
        val op = tm.simOperator ?: return null
        if (op.length < 5) return null
        return SimInfo(tm.simOperatorName ?: "", op.substring(0, 3), op.substring(3))
    }
}

class SimInfo(val operatorName: String, val mcc: String, val mnc: String)

object DeviceChecks {
    /** From Android 10 on, the phone step asks the telephony group at once. */
    @JvmStatic
    fun usesApi29TelephonyPermissions(activity: Activity): Boolean = Build.VERSION.SDK_INT >= 29 &&
        com.sysabex.biputil.ViewUtils.usesFullPhonePermissions(activity)
}

object PermissionGroups {
    @JvmField
    val TELEPHONY_API_29_AND_UP_PERMISSIONS = com.sysabex.biputil.permission.PermissionConstants.PHONE_PERMISSIONS

    /** Taking a photo: the camera, and the storage the photo goes to. */
    @JvmField
    val CAMERA_PERMISSIONS = arrayOf(android.Manifest.permission.CAMERA) + com.sysabex.biputil.permission.PermissionConstants.MEDIA_PERMISSIONS

    /** Recording a video: the camera, the microphone, and the storage the video goes to. */
    @JvmField
    val CAMERA = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO) +
        com.sysabex.biputil.permission.PermissionConstants.MEDIA_PERMISSIONS

    /** Reading the SIM's number and state. */
    @JvmField
    val PHONE = com.sysabex.biputil.permission.PermissionConstants.PHONE_PERMISSIONS

    /** Reading, sending and receiving SMS. */
    @JvmField
    val SMS = com.sysabex.biputil.permission.PermissionConstants.SMS_PERMISSIONS

    /** The SMS inbox with its senders' names: SMS and contacts. */
    @JvmField
    val SMS_WITH_CONTACTS = SMS + com.sysabex.biputil.permission.PermissionConstants.CONTACTS
}

object SdkChecks {
    @JvmStatic
    fun supportsReadPhoneNumbers(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

object RxTransformers {
    @JvmStatic
    fun <T : Any> applySchedulers(): SingleTransformer<T, T> =
        SingleTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
}

/** Shows the host's progress while a request runs. */
class ProgressTransformer<T : Any>(private val host: ProgressHost?) : SingleTransformer<T, T>,
    io.reactivex.ObservableTransformer<T, T> {
    override fun apply(upstream: Single<T>) = upstream
        .doOnSubscribe { host?.showProgress(true) }
        .doFinally { host?.showProgress(false) }

    override fun apply(upstream: io.reactivex.Observable<T>) = upstream
        .doOnSubscribe { host?.showProgress(true) }
        .doFinally { host?.showProgress(false) }
}

object MsisdnUtils {
    /** The region of an international number, by the country prefixes the app knows. */
    @JvmStatic
    fun getCountryCodeFromMsisdn(msisdn: String): String =
        com.sysabex.biputil.countries.CountryRepositoryImpl().findByNumber(msisdn)?.codeISO ?: ""
}

object ConnectionUtils {
    @JvmStatic
    fun isNotConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected != true
    }
}

/** The server's clock, set from the last server time seen: one reading of its lead ([offset], ms) over the device clock. */
class ServerClock(@JvmField val offset: Long) {
    /** The same lead, under the name the social info screen and the chat bubbles read. */
    @JvmField
    val timeOffset: Long = offset

    companion object {
        /** Sets the server clock's lead over the device clock: TimeUtils.OFFSET, which the server-time readers use. */
        @JvmStatic
        fun update(serverTimestamp: String) {
            serverTimestamp.toLongOrNull()?.let { com.sysabex.biputil.TimeUtils.OFFSET = it - System.currentTimeMillis() }
        }

        /** The clock as it stands when asked. */
        @JvmStatic
        fun getInstance() = ServerClock(com.sysabex.biputil.TimeUtils.OFFSET)
    }
}

/** The text of an error for the user: the given text, or the failure's message. */
object ErrorMessages {
    /** The failure's message, or the generic error's text. */
    @JvmStatic
    fun getMessage(throwable: Throwable?): String =
        throwable?.message ?: com.sysabex.bip.AppContextHolder.context.getString(com.sysabex.bip.R.string.errorGeneric)

    @JvmStatic
    fun build(context: Context, text: String?, throwable: Throwable?): String =
        text ?: throwable?.message ?: context.getString(android.R.string.unknownName)
}

/** A dialog that says a thing and has an OK button; its dismiss listener runs when it goes. */
class DialogHandle(val dialog: AlertDialog) {
    var dismissListener: DialogInterface.OnDismissListener? = null
        set(value) {
            field = value
            dialog.setOnDismissListener(value)
        }
}

object ErrorDialogs {
    @JvmStatic
    fun showNoConnection(context: Context) {
        AlertDialog.Builder(context).setMessage(com.sysabex.bip.feature_onboarding.R.string.no_connection)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    @JvmStatic
    fun showError(context: Context, message: String, kind: Int) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}

/** A plain dialog set up field by field, then shown. */
class BipDialogBuilder(val context: Context) {
    var message: CharSequence? = null
    var messageColorAttr: Int = 0
    var cancelable: Boolean = true
    var autoDismiss: Boolean = true
    var onDismiss: DialogInterface.OnDismissListener? = null
    private var title: CharSequence? = null
    private var padding = IntArray(4)
    private var positive: Pair<Int, DialogInterface.OnClickListener?>? = null
    private var negative: Pair<Int, DialogInterface.OnClickListener?>? = null

    fun setTitle(res: Int) { title = context.getString(res) }
    fun setTitle(text: CharSequence?) { title = text }
    /** A list of choices instead of the message; a tap goes to [listener] with its index. */
    fun setItems(items: Array<CharSequence>, listener: DialogInterface.OnClickListener?) { this.items = items to listener }
    private var items: Pair<Array<CharSequence>, DialogInterface.OnClickListener?>? = null
    fun setMessage(res: Int) { message = context.getString(res) }
    fun setMessagePadding(left: Float, top: Float, right: Float, bottom: Float) {
        val d = context.resources.displayMetrics.density
        padding = intArrayOf((left * d).toInt(), (top * d).toInt(), (right * d).toInt(), (bottom * d).toInt())
    }
    fun setPositiveButton(res: Int, listener: DialogInterface.OnClickListener?) { positive = res to listener }
    fun setNegativeButton(res: Int, listener: DialogInterface.OnClickListener?) { negative = res to listener }

    fun show(): AlertDialog {
        val text = TextView(context).apply {
            this.text = message
            setPadding(padding[0], padding[1], padding[2], padding[3])
            if (messageColorAttr != 0) setTextColor(ThemeStore.currentTheme().getColor(messageColorAttr))
        }
        val builder = AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable)
        items?.let { builder.setItems(it.first, it.second) } ?: builder.setView(text)
        positive?.let { builder.setPositiveButton(it.first, it.second) }
        negative?.let { builder.setNegativeButton(it.first, it.second) }
        if (positive == null && negative == null && items == null && autoDismiss) builder.setPositiveButton(android.R.string.ok, null)
        return builder.setOnDismissListener(onDismiss).show()
    }
}

