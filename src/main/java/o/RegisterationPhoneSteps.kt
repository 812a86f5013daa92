package o

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.sysabex.bip.ui.firststart.RegisterationPhoneNumberActivity
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean
import common.AnalyticsEvent
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// The older number screen's (RegisterationPhoneNumberActivity) listeners and Rx steps; each hands on to the screen's
// static step of the same job.

/** Next: the number is checked and confirmed. */
class RegisterNextClickListener(private val activity: RegisterationPhoneNumberActivity) : View.OnClickListener {
    override fun onClick(view: View?) = RegisterationPhoneNumberActivity.onContinueClicked(activity)
}

/** The keyboard's Done on the number field is Next. */
class RegisterNumberEditorActionListener(private val activity: RegisterationPhoneNumberActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        RegisterationPhoneNumberActivity.isValidCodeFor(activity, actionId)
}

/** The country code opens the country list. */
class RegisterCountryCodeClickListener(private val activity: RegisterationPhoneNumberActivity) : View.OnClickListener {
    override fun onClick(view: View?) = RegisterationPhoneNumberActivity.onCountryPickerRequested(activity)
}

/** "Get a virtual number". */
class RegisterVirtualNumberClickListener(private val activity: RegisterationPhoneNumberActivity) : View.OnClickListener {
    override fun onClick(view: View?) = RegisterationPhoneNumberActivity.onBuyVirtualNumberRequested(activity)
}

/** The "reach us" link. */
class RegisterReachUsClickListener(private val activity: RegisterationPhoneNumberActivity) : View.OnClickListener {
    override fun onClick(view: View?) = RegisterationPhoneNumberActivity.onContactUsClicked(activity)
}

/** The timeout: the "reach us" link is shown. */
class RegisterTroubleTimeoutConsumer(private val activity: RegisterationPhoneNumberActivity) : Consumer<Long> {
    override fun accept(tick: Long) = RegisterationPhoneNumberActivity.showTroubleText(activity)
}

/** The "select a country code" notice closed: the country list opens. */
class RegisterCountryNoticeDismissListener(private val activity: RegisterationPhoneNumberActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = RegisterationPhoneNumberActivity.reopenCountryPicker(activity)
}

/** The confirm dialog's yes: the code is asked for [number]. */
class RegisterConfirmNumberClickListener(private val activity: RegisterationPhoneNumberActivity, private val number: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = RegisterationPhoneNumberActivity.startRegistration(activity, number)
}

/** The confirm dialog's edit: back to the number field, cursor at its end. */
class RegisterEditNumberClickListener(private val activity: RegisterationPhoneNumberActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = RegisterationPhoneNumberActivity.moveCursorToEnd(activity)
}

/** The welcome animation's progress: its sound at its marks. */
class WelcomeAnimationSoundListener(private val activity: RegisterationPhoneNumberActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) = RegisterationPhoneNumberActivity.playAnimationSound(activity, animator)
}

/** The skip button (its tag is the animation view). */
class WelcomeAnimationSkipClickListener : View.OnClickListener {
    override fun onClick(view: View) = RegisterationPhoneNumberActivity.skipWelcomeAnimation(view)

    companion object {
        @JvmField
        val INSTANCE = WelcomeAnimationSkipClickListener()
    }
}

/** Once laid out: the skip button's margin follows the animation's height. */
class WelcomeSkipButtonMarginUpdater(private val activity: RegisterationPhoneNumberActivity, private val view: View) : Runnable {
    override fun run() = RegisterationPhoneNumberActivity.adjustButtonMargin(activity, view)
}

/** The animation starts: the session is tagged. */
class WelcomeAnimationTagAdder : Consumer<AnalyticsEvent> {
    override fun accept(event: AnalyticsEvent) = RegisterationPhoneNumberActivity.addWelcomeAnimationTag(event)

    companion object {
        @JvmField
        val INSTANCE = WelcomeAnimationTagAdder()
    }
}

/** The animation ends: the tag is removed. */
class WelcomeAnimationTagRemover : Consumer<AnalyticsEvent> {
    override fun accept(event: AnalyticsEvent) = RegisterationPhoneNumberActivity.removeWelcomeAnimationTag(event)

    companion object {
        @JvmField
        val INSTANCE = WelcomeAnimationTagRemover()
    }
}

/** Each answer of the automatic registration is announced on the bus. */
class AutoRegistrationAnswerAnnouncer : Consumer<Any> {
    override fun accept(value: Any) = RegisterationPhoneNumberActivity.announceAutoRegistrationAnswer()

    companion object {
        @JvmField
        val INSTANCE = AutoRegistrationAnswerAnnouncer()
    }
}

/** Each answer of the code request is announced on the bus. */
class AuthCodeAnswerAnnouncer : Consumer<Any> {
    override fun accept(value: Any) = RegisterationPhoneNumberActivity.announceAuthCodeAnswer()

    companion object {
        @JvmField
        val INSTANCE = AuthCodeAnswerAnnouncer()
    }
}

/** The automatic registration failed: logged. */
class AutoRegistrationErrorLogger(private val activity: RegisterationPhoneNumberActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = RegisterationPhoneNumberActivity.logRegistrationError(activity, error)
}

/** The automatic registration's answer. */
class AutoRegistrationAnswerConsumer(private val activity: RegisterationPhoneNumberActivity) : Consumer<SendAuthCodeResponseBean> {
    override fun accept(bean: SendAuthCodeResponseBean) = RegisterationPhoneNumberActivity.onAuthCodeSent(activity, bean)
}

/** The automatic registration failed: the number can be typed. */
class AutoRegistrationFailureConsumer(private val activity: RegisterationPhoneNumberActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = RegisterationPhoneNumberActivity.setInputsEnabled(activity)
}

/** The code request for the typed number, with its calling code. */
class AuthCodeRequestFunction(private val activity: RegisterationPhoneNumberActivity, private val dialCode: String?) : Function<Any, ObservableSource<*>> {
    override fun apply(trigger: Any): ObservableSource<*> = RegisterationPhoneNumberActivity.requestAuthCode(activity, dialCode)
}

/** The code was sent: on to the SMS step (or the profile, for a number the server knows). */
class AuthCodeSentConsumer(private val activity: RegisterationPhoneNumberActivity) : Consumer<SendAuthCodeResponseBean> {
    override fun accept(bean: SendAuthCodeResponseBean) = RegisterationPhoneNumberActivity.onAuthCodeReceived(activity, bean)
}

/** The code request failed: the error is shown. */
class AuthCodeErrorConsumer(private val activity: RegisterationPhoneNumberActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = RegisterationPhoneNumberActivity.showRegistrationError(activity, error)
}
