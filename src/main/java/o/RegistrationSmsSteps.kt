package o

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.sysabex.bip.ui.firststart.RegistrationSMSValidationActivity
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean
import com.sysabex.entities.Imos.response.TriggerIvrResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

// The older SMS step's (RegistrationSMSValidationActivity) listeners and Rx steps; each hands on to the screen's
// static step of the same job.

/** The header's back: to the number screen. */
class BackClickListener2(private val activity: RegistrationSMSValidationActivity) : View.OnClickListener {
    override fun onClick(view: View?) = RegistrationSMSValidationActivity.goBack(activity)
}

/** The "reach us" link. */
class ContactUsClick(private val activity: RegistrationSMSValidationActivity) : View.OnClickListener {
    override fun onClick(view: View?) = RegistrationSMSValidationActivity.openContactUs(activity)
}

/** A touch on a code box brings the keyboard up. */
class TouchListener(private val activity: RegistrationSMSValidationActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean = RegistrationSMSValidationActivity.handleTouch(activity, event)
}

/** Shows (true) or hides the keyboard on the code field. */
class HideKeyboardRunnable(private val activity: RegistrationSMSValidationActivity, private val show: Boolean) : Runnable {
    override fun run() = RegistrationSMSValidationActivity.toggleSnack(activity, show)
}

/** The resend wait is over: the "reach us" link is enabled. */
class ResendTimeoutAction(private val activity: RegistrationSMSValidationActivity) : Consumer<Long> {
    override fun accept(tick: Long) = RegistrationSMSValidationActivity.hideTrouble(activity)
}

/** The caller's number of the verification call is checked. */
class ThrottledHandler(private val activity: RegistrationSMSValidationActivity) : Consumer<String> {
    override fun accept(number: String) = RegistrationSMSValidationActivity.requestIvrCall(activity, number)
}

/** The typed code is sent. */
class SendCodeAction(private val activity: RegistrationSMSValidationActivity, private val code: String) : Callable<ObservableSource<*>> {
    override fun call(): ObservableSource<*> = RegistrationSMSValidationActivity.fetchAuthCode(activity, code)
}

/** The code's answer: the registration is kept. */
class VerifyStepOne(private val activity: RegistrationSMSValidationActivity) : Consumer<SendAuthCodeResponseBean> {
    override fun accept(bean: SendAuthCodeResponseBean) = RegistrationSMSValidationActivity.onVerifySuccess(activity, bean)
}

/** After the code's answer: the phone contacts are read ahead of the contact upload. */
class SubscribeStep : Consumer<Any> {
    override fun accept(value: Any) = RegistrationSMSValidationActivity.preloadContacts()

    companion object {
        @JvmField
        val INSTANCE = SubscribeStep()
    }
}

/** The code request starts: the keyboard goes down. */
class DisposeStep(private val activity: RegistrationSMSValidationActivity) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) = RegistrationSMSValidationActivity.scheduleHideKeyboard(activity)
}

/** The code was accepted: on to the profile. */
class SuccessStep(private val activity: RegistrationSMSValidationActivity) : Consumer<Any> {
    override fun accept(value: Any) = RegistrationSMSValidationActivity.onRegistrationDone(activity)
}

/** The code was refused. */
class FailureStep(private val activity: RegistrationSMSValidationActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = RegistrationSMSValidationActivity.onVerifyError(activity, error)
}

/** The verification call was placed: its masked caller number is shown. */
class IvrTriggerSuccess(private val activity: RegistrationSMSValidationActivity) : Consumer<TriggerIvrResponse> {
    override fun accept(response: TriggerIvrResponse) = RegistrationSMSValidationActivity.onIvrTriggered(activity, response)
}

class IvrTriggerFailure(private val activity: RegistrationSMSValidationActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = RegistrationSMSValidationActivity.showIvrFailure(activity, error)
}

/** The call check's answer: the registration is kept, on to the profile. */
class VerifyIvrSuccess(private val activity: RegistrationSMSValidationActivity) : Consumer<SendAuthCodeResponseBean> {
    override fun accept(bean: SendAuthCodeResponseBean) = RegistrationSMSValidationActivity.onIvrSuccess(activity, bean)
}

class VerifyIvrFailure(private val activity: RegistrationSMSValidationActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = RegistrationSMSValidationActivity.onGenericError(activity, error)
}

/** A new code was sent (resend); or the legacy backup screen's backup state came (BackupActivity_). */
open class SuccessConsumer private constructor(
    private val activity: RegistrationSMSValidationActivity?,
    private val backup: com.sysabex.bip.ui.backup.BackupActivity?,
    private val avatarCallback: common.AvatarOperation.Callback? = null,
) : Consumer<Any> {
    constructor(activity: RegistrationSMSValidationActivity) : this(activity, null)
    constructor(backup: com.sysabex.bip.ui.backup.BackupActivity) : this(null, backup)

    /** A group picture upload's failure (ui.avatar.GroupAvatarOperation). */
    constructor(callback: common.AvatarOperation.Callback) : this(null, null, callback)

    /** A subclass's own result (the media viewer's SharedMediaActions). */
    protected constructor() : this(null, null, null)

    override fun accept(value: Any) {
        if (avatarCallback != null) com.sysabex.bip.ui.avatar.GroupAvatarOperation.reportError(avatarCallback, value as Throwable)
        else if (backup != null) backup.onBackupState(value as Int)
        else RegistrationSMSValidationActivity.handleAuthResponse(activity!!, value as SendAuthCodeResponseBean)
    }
}

class ErrorConsumer4(private val activity: RegistrationSMSValidationActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = RegistrationSMSValidationActivity.showErrorSnack(activity, error)
}

/** An SMS that came in (its text), posted on the event bus. */
class SmsCodeEvent(@JvmField val value: String?)

/** The verification code in an SMS or the verification call's number in the call log. */
object SmsCodeMatcher {
    private val CODE = Regex("\\b(\\d{5})\\b")

    /** Whether [text] (an SMS) carries a code while no call check is waiting ([maskedNumber] empty). */
    @JvmStatic
    fun matches(maskedNumber: String?, text: String?): Boolean = maskedNumber.isNullOrEmpty() && text != null && CODE.containsMatchIn(text)

    /** The code of [text] goes into the SMS step [context] and is sent (as the step's SMS receiver does). */
    @JvmStatic
    fun onMatched(context: Context?, text: String?) {
        val code = text?.let { CODE.find(it)?.groupValues?.get(1) } ?: return
        val activity = context as? RegistrationSMSValidationActivity ?: return
        RegistrationSMSValidationActivity.displayCodeFor(activity, code)
        RegistrationSMSValidationActivity.submitCodeFor(activity, code)
    }

    /** The newest incoming call whose number fits the masked number ('*' stands for any digit), or "". */
    @JvmStatic
    fun findCode(context: Context, maskedNumber: String?): String {
        if (maskedNumber.isNullOrEmpty()) return ""
        val pattern = Regex(maskedNumber.replace("+", "\\+").replace("*", "\\d"))
        return try {
            context.contentResolver.query(android.provider.CallLog.Calls.CONTENT_URI, arrayOf(android.provider.CallLog.Calls.NUMBER),
                null, null, android.provider.CallLog.Calls.DATE + " DESC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    val number = cursor.getString(0) ?: continue
                    if (pattern.matches(number)) return number
                }
                ""
            } ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}

/** Reads the phone's contacts (their count) ahead of the contact upload. */
class ContactsLoader(private val context: Context) {
    fun load(): Boolean {
        context.contentResolver.query(android.provider.ContactsContract.Contacts.CONTENT_URI, arrayOf(android.provider.ContactsContract.Contacts._ID),
            null, null, null)?.use { return it.count >= 0 }
        return false
    }
}

class ContactsLoaderTask(private val loader: ContactsLoader) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        emitter.onNext(loader.load())
        emitter.onComplete()
    }
}

/** Reports a registration issue (logged with the screen). */
object IssueReporter {
    @JvmStatic
    fun report(issue: String, context: Context) {
        common.Logger.i("IssueReporter", "$issue on ${context.javaClass.simpleName}")
    }
}
