package common

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.bip.theme.util.BipThemeSpannableStringBuilder
import com.sysabex.bip.ui.firststart.RegisterPhoneNumberActivity
import com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableSingleObserver

// The steps of the phone number screen (RegisterPhoneNumberActivity): typing, sending the number, and what follows.

/** Puts the focus on the number field and opens the keyboard. */
class FocusPhoneInputRunnable(private val activity: RegisterPhoneNumberActivity) : Runnable {
    override fun run() {
        val input = activity.phoneNumberInput
        input.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** Long numbers switch the field to the smaller text size (the size in pixels). */
class PhoneTextChangeConsumer(private val activity: RegisterPhoneNumberActivity) : Consumer<Float> {
    override fun accept(size: Float) = activity.phoneNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
}

/** "Having trouble?": opens a mail to the app's support for the user to describe the problem. */
class HelpClickableSpan(private val activity: RegisterPhoneNumberActivity) : BipThemeSpannableStringBuilder.ClickListener {
    override fun onViewClick(view: View?) {
        val intent = android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"))
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivityForResult(intent, 668)
    }
}

/** The user has stayed on the screen a while without registering: the help line is shown. */
class TimeoutObserver(private val activity: RegisterPhoneNumberActivity) : DisposableSingleObserver<Long>() {
    override fun onSuccess(value: Long) = ViewEnabler.setVisible(true, activity.troubleTextView)
    override fun onError(e: Throwable) = Logger.error("RegisterPhoneNumberActivity", "timeout", e)
}

/**
 * Multi-domain registration: asks the account server which domain the number belongs to (`user/domainconfig`, as
 * RegisterPhoneViewModel's GcmConfigFetcher does; without a stored client id, "0").
 */
class DomainConfigMapper(private val activity: RegisterPhoneNumberActivity) : Function<Any, ObservableSource<Any>> {
    override fun apply(request: Any): ObservableSource<Any> = (activity.gcmPresenterLazy!!.get() as GcmPresenter).service
        .getUserDomainConfig((request as Map<*, *>)["msisdn"] as String, PreferenceHelper.getString("client_id", "0", false))
        .map<Any> { it }
}

/** Multi-domain registration: keeps the number's domain configuration (read by ImosSettings). */
class DomainConfigConsumer(private val activity: RegisterPhoneNumberActivity) : Consumer<Any> {
    override fun accept(config: Any) = GcmConfigStore.save(config as com.sysabex.data.interconnect.GcmConfigResponse)
}

/** Sends the number: the server is asked to send a code by SMS. */
class RegistrationRequestMapper(
    private val activity: RegisterPhoneNumberActivity,
    private val fullNumber: String
) : Function<Any, ObservableSource<Any>> {
    override fun apply(domain: Any): ObservableSource<Any> =
        activity.registrationPresenter!!.requestCode(fullNumber, activity.countryPhoneCode?.replace("+", ""))
}

/** While the number is sent, the send button is off and the help line hidden. */
class RegistrationSubscribeAction(private val activity: RegisterPhoneNumberActivity) : Consumer<Disposable> {
    override fun accept(d: Disposable) {
        ViewEnabler.setActive(false, activity.sendRegisterButton)
        ViewEnabler.setVisible(false, activity.troubleTextView)
    }
}

/** The code is on its way: the number and the time are kept, and the SMS code step opens. */
class RegistrationResultConsumer(
    private val activity: RegisterPhoneNumberActivity,
    private val fullNumber: String
) : Consumer<Any> {
    override fun accept(response: Any) {
        val countryCode = activity.countryPhoneCode?.replace("+", "")
        AppPreferences.get().edit()
            .putString("register_msisdn", fullNumber)
            .putString("country_phone_code", countryCode)
            .putString("phone_number", activity.phoneNumberInput.text?.toString())
            .apply()
        RegisterSMSValidationActivity.saveRegistrationAttemptTime(System.currentTimeMillis())
        activity.lastPhoneNumber = fullNumber
        activity.startActivity(RegisterSMSValidationActivity.createIntent(activity, fullNumber, countryCode, null, false))
        activity.finish()
    }
}

/** Sending the number failed: the button is on again and the user is told. */
class RegistrationErrorConsumer(private val activity: RegisterPhoneNumberActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.error("RegisterPhoneNumberActivity", "register failed", error)
        ViewEnabler.setActive(true, activity.sendRegisterButton)
        ViewEnabler.setVisible(true, activity.troubleTextView)
        AlertDialogs.showTitledMessage(activity, R.string.warning, R.string.registration_request_failed)
    }
}

/** A code was asked for moments ago: the SMS code step for that number opens again. */
object RegistrationNavigator {
    @JvmStatic
    fun start(activity: RegisterPhoneNumberActivity) {
        val prefs = AppPreferences.get()
        activity.startActivity(
            RegisterSMSValidationActivity.createIntent(
                activity, prefs.getString("register_msisdn", ""), prefs.getString("country_phone_code", ""), null, false
            )
        )
        activity.finish()
    }
}
