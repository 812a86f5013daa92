package unnamed

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.widget.ProgressBar
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean

// What the third (androidannotations) version of the SMS step, RegisterationSMSValidationActivity, reaches.

/** Marks the generated screen's injection step (it runs before onCreate). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ComponentInjection

/** The screen's layout, by resource id. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Layout(val a: Int)

/** A text-change handler of the view with the id. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OnTextChanged(val a: Int)

/** The answer to a code request by SMS. */
interface RegisterUserListener {
    fun onRegisterUserResponse(responseBean: SendAuthCodeResponseBean)
    fun onRegisterUserError(throwable: Throwable)
}

/** The answer to a code request by a call. */
interface RegisterUserCallListener {
    fun onRegisterUserCallResponse(user: SendAuthCodeResponseBean)
    fun onRegisterUserCallError(throwable: Throwable)
}

/** The answer to the code the user typed. */
interface SendAuthListener {
    fun onSendAuthResponse(sendAuthCodeResponseBean: SendAuthCodeResponseBean)
    fun onSendAuthError(throwable: Throwable)
    fun showProgress()
    fun hideProgress()
}

/** The account's server configuration: the messaging domain a number's account lives on. */
open class BipConfig {
    /** "@" and the messaging server's domain (the xmpp_host setting). */
    fun getDomain(): String =
        "@" + (com.sysabex.biputil.PreferenceHelper.getPreferences(com.sysabex.bip.AppContextHolder.context)
            .getString(com.sysabex.bip.xmpp.ChatService.PREF_HOST, "") ?: "")

    companion object {
        private val instance = BipConfig()

        @JvmStatic
        fun getInstance(): BipConfig = instance
    }
}

/** A debug build's configuration (none in this build: getInstance() is never one). */
class DebugBipConfig : BipConfig()

/** Whether the registration left an account: its JID and password are stored. */
class AccountChecker(private val context: Context) {
    fun isAccountCreated(): Boolean {
        val prefs = PreferencesProvider.getPreferences()
        return !prefs.getString("account_jabberID", null).isNullOrEmpty() && !prefs.getString("password", null).isNullOrEmpty()
    }
}

/** The install's device id (the system's Android id). */
object DeviceUtils {
    @JvmStatic
    fun getDeviceId(): String = o.DeviceIdProvider.getDeviceId()

    /** The device id kept in [prefs], else the system's. */
    @JvmStatic
    fun getDeviceId(prefs: SharedPreferences): String = prefs.getString("device_id", null) ?: getDeviceId()
}

/** A blocking progress dialog. */
class ProgressDialogWrapper(context: Context) {
    private val dialog = Dialog(context).apply { setContentView(ProgressBar(context)) }

    fun setCancelable(cancelable: Boolean): ProgressDialogWrapper {
        dialog.setCancelable(cancelable)
        return this
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}

/** The messaging session of a previous account ends before the profile step (the chat service starts again with the new one). */
object SessionManager {
    @JvmStatic
    fun cleanup(context: Context) {
        context.stopService(android.content.Intent(context, com.sysabex.bip.xmpp.ChatService::class.java))
    }
}

/** How long a toast stays (ms). */
class ToastConfig private constructor(@JvmField val duration: Int) {
    class Builder {
        private var duration = 0

        fun setDuration(duration: Int): Builder = apply { this.duration = duration }

        fun build(): ToastConfig = ToastConfig(duration)
    }
}
