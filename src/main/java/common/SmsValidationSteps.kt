package common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.sysabex.bip.R
import com.sysabex.bip.theme.util.BipThemeSpannableStringBuilder
import com.sysabex.bip.ui.firststart.PhoneStatePermissionCallback
import com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity
import com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity.DigitAppearance
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// The steps of the SMS code screen (RegisterSMSValidationActivity): typing, checking, resending and the call-me path.

/** Puts the focus on the hidden code field and, if asked, opens the keyboard. */
class CodeInputFocusTask(private val activity: RegisterSMSValidationActivity, private val showKeyboard: Boolean) : Runnable {
    override fun run() {
        val input = activity.passEditText ?: return
        input.requestFocus()
        if (showKeyboard) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

/** Shows the typed code in the digit boxes; once all boxes are full the code is sent to be checked. */
class CodeTextConsumer(private val activity: RegisterSMSValidationActivity) : Consumer<CharSequence> {
    override fun accept(text: CharSequence) {
        val digits = activity.passTextViews
        for ((i, box) in digits.withIndex()) {
            val filled = i < text.length
            box.text = if (filled) text[i].toString() else ""
            val look = if (filled) DigitAppearance.CORRECT else DigitAppearance.MISSING
            box.isEnabled = look.enabled
            box.isSelected = look.selected
        }
        if (text.isNotEmpty()) ViewEnabler.setVisible(false, activity.errorText)
        if (text.length == digits.size && activity.registrationInProgress?.compareAndSet(false, true) == true) {
            activity.setVerifyingState(true)
            activity.registrationPresenter.verifyCode(text.toString(), activity)
        }
    }
}

/** The server's answer to the code: on success the profile step opens, else the boxes show the code was wrong. */
class VerificationEventConsumer(private val activity: RegisterSMSValidationActivity) : Consumer<Any> {
    override fun accept(item: Any) {
        val event = item as VerificationEvent
        if (event.isSuccess) {
            EventLogger.logEvent("VerificationSuccess", null, activity, false)
            activity.openMyProfile()
            return
        }
        activity.registrationInProgress?.set(false)
        activity.setVerifyingState(false)
        for (box in activity.passTextViews) {
            box.isEnabled = DigitAppearance.WRONG.enabled
            box.isSelected = DigitAppearance.WRONG.selected
        }
        activity.errorText?.setText(R.string.enter_verification_code_or_request_new)
        ViewEnabler.setVisible(true, activity.errorText)
        event.error?.let { activity.reportRegisterError(it) }
    }
}

/** "Having trouble?": opens a mail to the app's support for the user to describe the problem. */
class HelpLinkClickListener(private val activity: RegisterSMSValidationActivity) : BipThemeSpannableStringBuilder.ClickListener {
    override fun onViewClick(view: View?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivityForResult(intent, 668)
    }
}

/** A new code was sent: the resend countdown starts again from now. */
class ResendSuccessConsumer(private val activity: RegisterSMSValidationActivity) : Consumer<Any> {
    override fun accept(response: Any) {
        val now = System.currentTimeMillis()
        RegisterSMSValidationActivity.saveRegistrationAttemptTime(now)
        activity.startResendCountdown(now, false)
    }
}

/** Resending failed: the screen offers the choices again and reports the server's error. */
class ResendErrorConsumer(private val activity: RegisterSMSValidationActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.error("RegisterSMSValidationActivity", "resend failed", error)
        activity.resetVerificationUi()
        activity.reportRegisterError(error)
    }
}

/** The number of an incoming verification call, digits only. */
class IvrNumberMapper(private val activity: RegisterSMSValidationActivity) : Function<String, String> {
    override fun apply(number: String): String = number.filter { it.isDigit() }
}

/** The verification call's number carries the code in its last digits: they go into the code field. */
class IvrNumberConsumer(private val activity: RegisterSMSValidationActivity) : Consumer<Any> {
    override fun accept(item: Any) {
        val number = item.toString()
        val length = activity.passTextViews.size
        if (number.length >= length) activity.runOnUiThread { activity.fillCode(number.takeLast(length)) }
    }
}

/** The call was asked for: the countdown runs while the screen waits for it. */
class IvrTriggeredConsumer(private val activity: RegisterSMSValidationActivity) : Consumer<Any> {
    override fun accept(response: Any) {
        val now = System.currentTimeMillis()
        RegisterSMSValidationActivity.saveRegistrationAttemptTime(now)
        activity.startResendCountdown(now, true)
    }
}

/** The call is on its way: reading the incoming call's number needs the phone-state permission. */
class IvrResponseConsumer(private val activity: RegisterSMSValidationActivity) : Consumer<Any> {
    override fun accept(response: Any) {
        PermissionRequester.request(
            activity.permissionHelper().activityRef.get(),
            arrayOf("android.permission.READ_PHONE_STATE"),
            PhoneStatePermissionCallback(activity)
        )
    }
}

/** Asking for the call failed: the choices come back and the server's error is reported. */
class IvrErrorConsumer(private val activity: RegisterSMSValidationActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.error("RegisterSMSValidationActivity", "ivr failed", error)
        activity.resetVerificationUi()
        activity.reportRegisterError(error)
    }
}
