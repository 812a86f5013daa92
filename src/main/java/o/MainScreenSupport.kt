package o

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.Toast
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.chat.BipChatState
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse
import common.Logger
import com.sysabex.bip.mediastore.MediaStoreProvider
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Handles one kind of incoming intent; true when it took the intent. */
fun interface IntentHandler {
    fun handle(intent: Intent): Boolean
}

/** Told when the app's version changed since the config was last checked; true when it acted on it. */
fun interface VersionUpdateListener {
    fun onVersionUpdate(oldVersion: Int, newVersion: Int): Boolean
}

/** Told when a config key changed. */
fun interface ConfigChangeListener {
    fun onConfigChanged(key: String)
}

/** A fragment that consumes the back key itself (true) or lets the host handle it (false). */
interface BackPressHandler {
    fun handleBackPress(): Boolean
}

/** The emergency page of the main screen, as the screen hands it out. */
interface EmergencyView

/** Something the app announces to its open screens (on the app's EventBus). */
class AppEvent(@JvmField val name: String)

/** The chats whose typing state changed (posted for the recents list). */
class ChatStatesEvent(@JvmField val jids: List<String>)

/** One typing state of a chat member: what, from which resource, when (epoch ms). */
class ChatStateEntry(@JvmField val state: BipChatState, @JvmField val resource: String?, @JvmField val timestamp: Long)

/**
 * Typing states of the open chats: every state heard per chat (newest first), and the chats now
 * composing or recording (jid to resource), paused, and changed since the last pass.
 */
class ChatStateStore {
    @JvmField val chatStates: HashMap<String, MutableList<ChatStateEntry>> = HashMap()
    @JvmField val composingChats: HashMap<String, String?> = HashMap()
    @JvmField val recordingChats: HashMap<String, String?> = HashMap()
    @JvmField val pausedChats: MutableSet<String> = HashSet()
    @JvmField val changedChats: MutableSet<String> = HashSet()

    @Synchronized
    fun clear() {
        composingChats.clear()
        recordingChats.clear()
        pausedChats.clear()
        changedChats.clear()
    }

    @Synchronized
    fun setState(state: BipChatState, jid: String?, resource: String?) {
        if (jid.isNullOrEmpty()) return
        chatStates.getOrPut(jid) { ArrayList() }.add(0, ChatStateEntry(state, resource, System.currentTimeMillis()))
    }

    companion object {
        private val instance = ChatStateStore()

        @JvmStatic
        fun getInstance(): ChatStateStore = instance
    }
}

/** The main screen's chats typing listener (the XMPP chat-state handler reports to it). */
interface TypingStateListener {
    fun clearTypingStates()
    fun clearTypingState(jid: String, isGroup: Boolean)
    fun setChatState(chatState: BipChatState, jid: String, resource: String)
    fun notifyTypingStates()

    /** Runs notifyTypingStates on the main thread, once for the states set so far. */
    fun scheduleTypingStatesUpdate() {
        android.os.Handler(android.os.Looper.getMainLooper()).post { notifyTypingStates() }
    }
}

/** Web/desktop session events of the account, as the session manager reports them. */
interface SessionEventListener {
    fun onSessionEvent(from: String)
    fun onSessionUpdate(oldAddress: String, newAddress: String, isBlocked: Boolean)
    fun onMessageEvent(from: String)
    fun onSessionClosed(from: String)
}

/** A session event as the open screens hear it on the EventBus. */
class SessionEvent(@JvmField val type: String, @JvmField val from: String?, @JvmField val to: String? = null, @JvmField val blocked: Boolean = false)

/** Hands the main screen's session events on to the open screens (EventBus). */
object SessionEventDispatcher {
    private const val TAG = "SessionEventDispatcher"

    private fun post(event: SessionEvent) {
        Logger.i(TAG, "${event.type} ${event.from}")
        EventBus.events.onNext(event)
    }

    @JvmStatic
    fun onSessionEvent(activity: Activity, from: String?) = post(SessionEvent("session", from))

    @JvmStatic
    fun onSessionUpdate(activity: Activity, oldAddress: String?, newAddress: String?, isBlocked: Boolean) =
        post(SessionEvent("update", oldAddress, newAddress, isBlocked))

    @JvmStatic
    fun onMessageEvent(activity: Activity, from: String?) = post(SessionEvent("message", from))

    @JvmStatic
    fun onSessionClosed(activity: Activity, from: String?) = post(SessionEvent("closed", from))
}

/** Pending remote-app call (another app asked the messenger to call a number) and the main screen's one-shot flags. */
class CallState {
    /** Places the pending remote-app call as the app's call (video when asked), as the call permission screen does. */
    fun startRemoteAppCall(activity: Activity, registered: Boolean) {
        val msisdn = remoteAppExtraMsisdn
        if (!registered || msisdn.isNullOrEmpty()) return
        Logger.i("CallState", "startRemoteAppCall $remoteAppCallType")
        com.sysabex.bip.voip.call.CallManager.remoteAppExtraInfo = remoteAppCallType
        com.sysabex.bip.voip.call.CallManager.getInstance().makeCallFromRemoteApp(activity, msisdn, null)
        com.sysabex.bip.voip.call.CallManager.remoteAppExtraInfo = null
        remoteAppExtraMsisdn = null
        remoteAppCallType = null
    }

    companion object {
        @JvmField var skipFinish = false
        @JvmField var incomingCallPending = false
        @JvmField var remoteAppCallType: String? = null
        @JvmField var remoteAppExtraMsisdn: String? = null
        private val instance = CallState()

        @JvmStatic
        fun getInstance(): CallState = instance
    }
}

/** Which remote-app call types the app can't place. */
object CallCheckUtils {
    private val supported = setOf("audio", "video")

    @JvmStatic
    fun isUnsupportedCallType(type: String?): Boolean = type == null || type !in supported

    /** Video calls are refused on 2G (see NetworkTypeUtils). */
    @JvmStatic
    fun isRestrictedCallType(type: String?): Boolean =
        type == "video" && NetworkTypeUtils.is2G(BipApplication.getAppContext())
}

object NetworkTypeUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun is2G(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return try {
            when (tm.networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> true
                else -> false
            }
        } catch (e: SecurityException) {
            false
        }
    }
}

object AppUtils {
    /** The signed-in user's id (the local part of the account's jid). */
    @JvmStatic
    fun getUserId(): String? = com.sysabex.data.util.JidUtils.getUserId()

    /** The active network's kind: "wifi", "mobile", "ethernet", or "none" without a connection. */
    @JvmStatic
    fun getConnectionType(context: android.content.Context): String {
        val cm = context.getSystemService(android.net.ConnectivityManager::class.java) ?: return "none"
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        return when {
            caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "none"
        }
    }

    /** Opens a link in the app that views it (a browser); an empty link opens nothing. */
    @JvmStatic
    fun openUrl(context: android.content.Context, url: String?) {
        if (url.isNullOrEmpty()) return
        context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A server date (ISO-8601 text) in epoch milliseconds; no date is 0. */
    @JvmStatic
    fun toMillis(date: String?): Long = common.DateUtils.toMillisFromDate(date.orEmpty())

    /** The most characters (by [common.charCount]) a channel name keeps. */
    const val CHANNEL_NAME_MAX_LENGTH = 25

    /** Cuts the field's text back to [CHANNEL_NAME_MAX_LENGTH] characters, the cursor at its end. */
    @JvmStatic
    fun enforceMaxLength(editText: android.widget.EditText) {
        val text = editText.text.toString()
        if (text.codePointCount(0, text.length) <= CHANNEL_NAME_MAX_LENGTH) return
        val cut = text.substring(0, text.offsetByCodePoints(0, CHANNEL_NAME_MAX_LENGTH))
        editText.setText(cut)
        editText.setSelection(cut.length)
    }

    /** One of the app's screens is in front of the user (the application's visibility). */
    @JvmStatic
    fun isForeground(): Boolean =
        (com.sysabex.bip.AppContextHolder.context.applicationContext as? com.sysabex.biputil.IAppVisibilityProvider)?.isAppVisible() == true

    @JvmStatic
    fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /** The app's settings screen (where permissions are granted) can be opened on this device. */
    @JvmStatic
    fun canShowPermissionPath(): Boolean {
        val context = com.sysabex.bip.AppContextHolder.context
        return appSettingsIntent(context).resolveActivity(context.packageManager) != null
    }

    @JvmStatic
    fun appSettingsIntent(context: Context): Intent =
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.packageName, null))

    /** When received media is downloaded at once: 0 never, 1 on Wi-Fi only, any other value always (kept in the settings, Wi-Fi only when unset). */
    @JvmStatic
    fun getAutoDownloadMode(context: Context): Int =
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt("auto_download_mode", 1)

    @JvmStatic
    fun areEqual(first: String?, second: String?): Boolean = first == second

    /** Whether push runs over MQTT alone (setting "mqtt_standalone_mode", off unless set). */
    @JvmStatic
    fun isStandaloneMode(): Boolean = PreferenceStore.getBoolean("mqtt_standalone_mode", false)

    /** Glide's image requests for [context]. */
    @JvmStatic
    fun glide(context: Context): com.bumptech.glide.RequestManager = com.bumptech.glide.Glide.with(context)
}

object IntentUtils {
    /** Set when a tab is opened from outside the bottom bar (the next tab open is a deep link). */
    @JvmField var pendingTabOpen = false

    @JvmStatic
    fun hasViewAction(intent: Intent?): Boolean = intent != null && Intent.ACTION_VIEW == intent.action
}


/** The app's default preferences. */
object PreferencesUtils {
    @JvmStatic
    fun getDefault(): android.content.SharedPreferences = com.sysabex.biputil.PreferenceHelper.getPreferences(BipApplication.getAppContext())
}

object RegistrationUtils {
    /** The country calling code of the number being registered (kept with it when the code was asked for). */
    @JvmStatic
    fun getCountryCode(): String? = PreferencesUtils.getDefault().getString("country_phone_code", null)
}

/** The main screen's build flags. */
object BuildConfig {
    /** A debuggable install (the manifest's android:debuggable). */
    @JvmField val DEBUG: Boolean =
        (BipApplication.getAppContext().applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

/** Backup is offered only when the backup feature is on. */
object BackupFlags {
    @JvmStatic
    fun isBackupEnabled(): Boolean = com.sysabex.biputil.JidBasedFeatureHelper.isBackupEnabled()
}

/** Schedulers under the names the main screen uses. */
object MainThreadSchedulers {
    @JvmStatic
    fun mainThread(): io.reactivex.Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
}

object ThreadSchedulers {
    @JvmField val io: io.reactivex.Scheduler = Schedulers.io()
}


/** Theme attributes of the main screen's header. */
object ThemeAttributes {
    @JvmField val themeHeaderBackground: Int = R.attr.themeColor0
    @JvmField val staticColorWhite: Int = R.attr.staticColorWhite
}

/** A theme colour attribute resolved in the current theme. */
object AttrColorResolver {
    @JvmStatic
    fun resolve(attr: Int): Int = com.sysabex.bip.theme.ThemeManager.getCurrentTheme().getColor(attr)
}

/**
 * Hidden strings of the app (numeric ids into an encoded table). The table is not in the build, and no
 * decoder is written: asking for one fails.
 */
object StringDecoder {
    @JvmStatic
    fun decode(id: Long): String = throw IllegalStateException("hidden string $id: its table is not in the build")

    /** An encoded string of the table (the data module's base addresses): refused the same way. */
    @JvmStatic
    fun decode(encoded: String): String = throw IllegalStateException("hidden string: its table is not in the build")
}

/** Asks the user to exempt the app from battery optimization. */
object BatteryOptimizationHelper {
    @JvmStatic
    fun isOptimizationIgnored(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? android.os.PowerManager ?: return true
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** True while the app is still optimized, the popup's last answer allows asking again, and it is not already pending. */
    @JvmStatic
    fun shouldRequestExemption(context: Context): Boolean =
        com.sysabex.bip.battery.impl.ShouldShowBatteryOptimizationPopup(isOptimizationIgnored(context)) &&
            !PreferenceHelper.getBoolean("BATTERY_OPTIMIZATION_INFO_SHOWED", false)
}

/** Results of screens started for a result, handed to whoever waits for them. */
class ActivityResultManager {
    private val listeners = HashMap<Int, (Activity, Boolean) -> Unit>()

    fun register(requestId: Int, listener: (Activity, Boolean) -> Unit) {
        listeners[requestId] = listener
    }

    fun onResult(activity: Activity, requestId: Int, ok: Boolean) {
        listeners.remove(requestId)?.invoke(activity, ok)
    }

    companion object {
        private val instance = ActivityResultManager()

        @JvmStatic
        fun getInstance(): ActivityResultManager = instance
    }
}

/**
 * Config checks run when the app's version changed: each key's listener is told the version
 * it was last checked at and the installed one, once per version.
 */
class ConfigChangeManager private constructor() {
    @JvmField val executor: Executor = Executors.newSingleThreadExecutor()
    private val listeners = HashMap<String, ConfigChangeListener>()

    fun addVersionUpdateListener(context: Context, key: String, listener: VersionUpdateListener) {
        executor.execute(ConfigCheckRunnable(this, listener, context.applicationContext, key))
    }

    fun addListener(context: Context, key: String, listener: ConfigChangeListener, notifyNow: Boolean) {
        synchronized(listeners) { listeners[key] = listener }
        if (notifyNow) listener.onConfigChanged(key)
    }

    /** A changed config key reaches its listener. */
    fun notifyChanged(key: String) {
        synchronized(listeners) { listeners[key] }?.onConfigChanged(key)
    }

    /** Runs the key's version check if the installed version differs from the one it last ran at. */
    fun checkVersion(context: Context, key: String, listener: VersionUpdateListener?) {
        val prefs = PreferencesUtils.getDefault()
        val installed = try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
        val last = prefs.getInt("config_version_$key", -1)
        if (last == installed || listener == null) return
        listener.onVersionUpdate(last, installed)
        prefs.edit().putInt("config_version_$key", installed).apply()
    }

    companion object {
        private val instance = ConfigChangeManager()

        @JvmStatic
        fun getInstance(): ConfigChangeManager = instance
    }
}

/** One version check (see ConfigChangeManager.checkVersion); the backup one forgets the stored backup state. */
class ConfigCheckRunnable(
    private val manager: ConfigChangeManager,
    private val listener: VersionUpdateListener?,
    private val context: Context,
    private val key: String,
) : Runnable {
    /** The backup config re-check after a backup error: the next start asks the server again. */
    constructor(manager: ConfigChangeManager, case: Int, context: Context, key: String) :
        this(manager, FilterPredicate(case), context, key)

    override fun run() = manager.checkVersion(context, key, listener)
}

/** The same, for a screen's listener. */
class ConfigCheckTask(
    private val manager: ConfigChangeManager,
    private val context: Context,
    private val key: String,
    private val listener: VersionUpdateListener,
) : Runnable {
    override fun run() = manager.checkVersion(context.applicationContext, key, listener)
}

/**
 * Small filters of the main screen: 5 keeps a group join whose group is known, 7 and 28 (a version
 * listener) clear the stored backup state so it is fetched again. Made with the older SMS step, it keeps a
 * verification caller's number (typed or found in the call log).
 */
class FilterPredicate(private val case: Int) : Predicate<Any>, VersionUpdateListener {
    private var smsStep: com.sysabex.bip.ui.firststart.RegistrationSMSValidationActivity? = null

    constructor(smsStep: com.sysabex.bip.ui.firststart.RegistrationSMSValidationActivity) : this(-1) {
        this.smsStep = smsStep
    }

    override fun test(value: Any): Boolean = smsStep?.let {
        com.sysabex.bip.ui.firststart.RegistrationSMSValidationActivity.reportIssue(it, value as String)
    } ?: when (case) {
        5 -> value is BaseWebipResponse && !value.groupName.isNullOrEmpty()
        else -> true
    }

    override fun onVersionUpdate(oldVersion: Int, newVersion: Int): Boolean {
        AppDataHolder.setBackupState(0)
        return true
    }
}

/** Continues with [next] when the previous step said yes, else ends with no. */
class SingleFlatMapper(private val next: Single<*>, private val case: Int) : Function<Any, SingleSource<*>> {
    override fun apply(value: Any): SingleSource<*> = if (value == true) next else Single.just(false)
}

/** Logs an error of a background step of the main screen (the step's number tells which). */
class ErrorConsumer @JvmOverloads constructor(private val case: Int, private val tag: String = "BipActivity") : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (value is Throwable) Logger.e(tag, "step $case failed", value)
        else Logger.i(tag, "step $case done: $value")
    }

    companion object {
        /** The sticker pack details' add step (step 1 of the pack being added). */
        @JvmField
        val INSTANCE = ErrorConsumer(1, "StickerPackDetails")
    }
}

/** Backup steps run off the main thread: 11 asks for a backup of the messages now. */
class BackupCallable(private val case: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        PreferenceHelper.putBoolean("BACKUP_REQUESTED", true, true, case)
        return true
    }
}

/** The message-store migration: done once, then remembered. */
class MigrationCallable(private val activity: Activity, private val case: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        val done = MessageStore.getInstance().getStoreState("migration") == 0
        Logger.i("BipActivity", "message store migration done=$done")
        return done
    }
}

/** The group's name from a join answer, to open its chat. */
class GroupResponseCallable(private val response: BaseWebipResponse, private val case: Int) : Callable<BaseWebipResponse> {
    override fun call(): BaseWebipResponse = response
}

/** A channel join that failed: the user is told. */
class ChannelJoinErrorHandler(private val activity: Activity, private val address: String, private val case: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.e("BipActivity", "channel join $address failed", error)
        Toast.makeText(activity, R.string.server_error, Toast.LENGTH_LONG).show()
    }
}

/** What screens take from the graph besides their services. */
class ActivityDependency(@JvmField val context: Context)

/** A themed alert dialog: title, message, two buttons and a dismiss listener. */
class AlertDialogBuilder(private val context: Context) {
    @JvmField var message: String? = null
    @JvmField var onDismissListener: DialogInterface.OnDismissListener? = null
    /** Whether back or a tap outside closes the dialog. */
    @JvmField var cancelable = true
    /** Whether a button tap closes the dialog (false: the button's listener decides). */
    @JvmField var autoDismiss = true
    /** Run by an OK (positive) or Cancel (negative) button when no button of its own is set. */
    var positiveListener: (() -> Unit)? = null
    var negativeListener: (() -> Unit)? = null
    /** The OK button's own listener. */
    var positiveClickListener: DialogInterface.OnClickListener? = null
    /** Whether a tap outside closes the dialog (unset: the dialog's default). */
    var cancelOnTouchOutside: Boolean? = null
    private var title = 0
    private var positive = 0
    private var positiveClick: DialogInterface.OnClickListener? = null
    private var negative = 0
    private var negativeClick: DialogInterface.OnClickListener? = null

    fun setTitle(resId: Int) = apply { title = resId }

    /** setTitle / setPositiveText under the names the SMS list's warning uses. */
    fun title(resId: Int) = setTitle(resId)

    fun positive(resId: Int) = setPositiveText(resId)

    /** Whether the dialog shows the alert icon. */
    @JvmField var icon = false

    /** The OK button's listener, as the SMS list's delete question sets it. */
    var onPositiveClickListener: DialogInterface.OnClickListener?
        get() = positiveClickListener
        set(value) { positiveClickListener = value }

    /** Only an OK button (when no positive button is set) closes the dialog. */
    var singleButton = false

    /** The OK button's listener, as the channel screens set it. */
    var onPositiveClick: DialogInterface.OnClickListener?
        get() = positiveClickListener
        set(value) { positiveClickListener = value }

    fun setDialogTitle(resId: Int) = setTitle(resId)

    fun setDialogMessage(resId: Int) = setMessage(resId)

    fun setPositiveText(resId: Int) = apply { positive = resId }

    fun setMessage(resId: Int) = apply { message = context.getString(resId) }

    fun setMessage(text: String?) = apply { message = text }

    fun setPositiveButton(resId: Int, listener: DialogInterface.OnClickListener) = apply {
        positive = resId
        positiveClick = listener
    }

    /** A positive button that only closes the dialog. */
    fun setPositiveButton(resId: Int) = apply { positive = resId }

    /** [cancelOnTouchOutside] under the name the channel info screen sets. */
    var cancelableOnTouchOutside: Boolean
        get() = cancelOnTouchOutside ?: cancelable
        set(value) { cancelOnTouchOutside = value }

    fun setNegativeButton(resId: Int, listener: DialogInterface.OnClickListener) = apply {
        negative = resId
        negativeClick = listener
    }

    private var titleText: String? = null
    private var items: List<Pair<Int, Int>>? = null
    private var itemListener: ((Int) -> Unit)? = null

    fun setTitle(text: String?) = apply { titleText = text }

    /** A list of options, each a (title string, icon drawable) pair; the listener gets the tapped index. */
    fun setItems(items: List<Pair<Int, Int>>, listener: (Int) -> Unit) = apply {
        this.items = items
        itemListener = listener
    }

    /** The list dialog made of the title and items set (not shown yet). */
    fun build(): com.sysabex.bip.theme.dialogs.alert.BipAlertDialog {
        val options = items.orEmpty()
        val adapter = object : android.widget.ArrayAdapter<Pair<Int, Int>>(context, android.R.layout.select_dialog_item, options) {
            override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View {
                val row = super.getView(position, convertView, parent) as android.widget.TextView
                row.setText(options[position].first)
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(options[position].second, 0, 0, 0)
                return row
            }
        }
        val dialog = androidx.appcompat.app.AlertDialog.Builder(context).setTitle(titleText)
            .setAdapter(adapter) { _, index -> itemListener?.invoke(index) }.create()
        return com.sysabex.bip.theme.dialogs.alert.BipAlertDialog(dialog)
    }

    fun show(): androidx.appcompat.app.AlertDialog {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
        if (title != 0) builder.setTitle(title)
        if (icon) builder.setIcon(android.R.drawable.ic_dialog_alert)
        if (positive != 0) builder.setPositiveButton(positive, positiveClick ?: positiveClickListener)
        else if (positiveClickListener != null) builder.setPositiveButton(R.string.okButtonText, positiveClickListener)
        else positiveListener?.let { run -> builder.setPositiveButton(R.string.okButtonText) { _, _ -> run() } }
            ?: if (singleButton) builder.setPositiveButton(R.string.okButtonText, null) else null
        if (negative != 0) builder.setNegativeButton(negative, negativeClick)
        else negativeListener?.let { run -> builder.setNegativeButton(R.string.cancelButtonText) { _, _ -> run() } }
        builder.setOnDismissListener(onDismissListener)
        return builder.show().apply {
            cancelOnTouchOutside?.let { setCanceledOnTouchOutside(it) }
            val click = positiveClick ?: positiveClickListener
            if (!autoDismiss && click != null) {
                getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { click.onClick(this, DialogInterface.BUTTON_POSITIVE) }
            }
        }
    }
}

/** The app's message dialogs. */
object DialogUtils {
    /** ServiceUtils' no-connection dialog under this name. */
    @JvmStatic
    fun showNoConnectionDialog(activity: Activity) = ServiceUtils.showNoConnectionDialog(activity)

    @JvmStatic
    fun showDialog(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?) {
        androidx.appcompat.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, listener).show()
    }

    /** An alert with an OK button (the media viewer's refused forward). */
    @JvmStatic
    fun showAlert(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?) =
        showDialog(context, title, message, listener)

    @JvmStatic
    fun showErrorDialog(context: Context, title: String, message: String, listener: DialogInterface.OnClickListener?) {
        showDialog(context, title, message, listener)
    }

    @JvmStatic
    fun showAlert(messageRes: Int, context: Context): common.DialogHandle? = common.DialogHandle(
        android.app.AlertDialog.Builder(context).setMessage(messageRes).setPositiveButton(android.R.string.ok, null).show())

    @JvmStatic
    fun showMessage(titleRes: Int, context: Context, messageRes: Int) {
        androidx.appcompat.app.AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}

/** The VoIP engine of the app: the Linphone core once the call code started one. */
class LinphoneManager private constructor(@JvmField val core: org.linphone.core.Core) {
    @Volatile private var registered = false

    fun isRegistered(): Boolean = registered

    fun setRegistered(value: Boolean) {
        registered = value
        unnamed.CoreStatus.registrationState = if (value) org.linphone.core.LinphoneCore.RegistrationState.RegistrationOk
            else org.linphone.core.LinphoneCore.RegistrationState.RegistrationNone
    }

    companion object {
        @Volatile private var instance: LinphoneManager? = null

        @JvmStatic
        fun create(core: org.linphone.core.Core): LinphoneManager = LinphoneManager(core).also { instance = it }

        @JvmStatic
        fun isInstanceAvailable(): Boolean = instance != null

        @JvmStatic
        fun getInstance(): LinphoneManager = instance ?: throw IllegalStateException("LinphoneManager not created")

        @JvmStatic
        fun getCoreOrNull(): org.linphone.core.Core? = instance?.core
    }
}

/** App-wide state the main screen reads: the message store's state and the backup state (kept in the preferences). */
object AppDataHolder {
    @JvmStatic
    fun getStoreState(caller: String): Int = MessageStore.getInstance().getStoreState(caller)

    @JvmStatic
    fun setBackupState(state: Int) {
        PreferencesUtils.getDefault().edit().putInt("backup_state", state).apply()
    }

    @JvmStatic
    fun getBackupState(): Int = PreferencesUtils.getDefault().getInt("backup_state", 0)

    /** A switch kept in the settings (false when unset). */
    fun getBoolean(key: String): Boolean = PreferencesUtils.getDefault().getBoolean(key, false)

    /** A number kept in the settings (0 when unset). */
    fun getInt(key: String): Int = PreferencesUtils.getDefault().getInt(key, 0)

    /** The user's backup state as the backup check answered it. */
    fun setStatus(state: Int) = setBackupState(state)

    /** Whether read receipts (blue ticks, server preference 18) are sent: the local copy of the accepted setting, on when unset. */
    @JvmStatic
    fun isBlueTickEnabled(): Boolean = PreferencesUtils.getDefault().getBoolean(BLUE_TICK_KEY, true)

    /** The same setting, as the stories take it. */
    @JvmStatic
    fun isReadReceiptActive(): Boolean = isBlueTickEnabled()

    const val BLUE_TICK_KEY = "blue_tick_enabled"

    /** The wallpaper file the user applied last in this run (WallpaperUtils keeps the chosen one). */
    @JvmField
    var wallpaperPath: String? = null

    /** The same backup check, under the name the media viewer calls. */
    fun isBackupModeEnabled(caller: String): Boolean = isEnabledFor(caller)

    /** Whether chats are backed up before they are cleared (a backup state is set), as the [caller] screen asks. */
    fun isEnabledFor(caller: String): Boolean = getBackupState() != 0
}
