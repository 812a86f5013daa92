/*
 * Runs the SMS code step of registration: it reads the phone number and virtual-number extras,
 * catches an incoming code and puts it in passEditText, and lets the user ask for a new SMS or a
 * call once a countdown ends. On services other than HMS the code arrives through the SMS
 * Retriever client and a receiver registered in onResume and unregistered in onPause; on HMS a
 * ValidationCodeReceiver is registered in onCreate, but only if RECEIVE_SMS is granted. The
 * countdown is a ResendCountDownTimer restarted in each onResume from the stored attempt time. Its
 * ticks keep verificationActive true, which makes both resend buttons ignore clicks, and its
 * finish calls resetVerificationUi, which clears the flag and re-enables the resend controls.
 * Values pushed into codeSubject pass through an IVR pipeline built in onCreate, and every
 * subscription is kept in disposables.
 */
package com.sysabex.bip.ui.firststart

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.theme.util.BipThemeSpannableStringBuilder
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.biputil.modulemanagement.MobileServiceType
import com.sysabex.exception.BaseException
import com.sysabex.bip.utils.AnalyticsTracker
import common.AppPreferences
import o.CharCipher
import common.CodeInputFocusTask
import common.CodeTextConsumer
import common.ErrorComposer
import common.EventLogger
import common.EventStream
import common.HelpLinkClickListener
import common.IvrErrorConsumer
import common.IvrNumberConsumer
import common.IvrNumberMapper
import common.IvrResponseConsumer
import common.IvrTriggeredConsumer
import common.Logger
import common.MobileServiceResolver
import com.sysabex.biputil.permission.PermissionManager
import common.PermissionRequester
import o.PreferenceStore
import common.RegistrationPresenter
import common.ResendErrorConsumer
import common.ResendSuccessConsumer
import common.RetrievalCheck
import common.RetrieverStartListener
import o.SchedulerComposer
import common.SmsCodeReceiver
import common.SmsRetrieverReceiver
import o.StringFormatter
import common.StringResolver
import common.TextChangesSource
import common.VerificationEvent
import common.VerificationEventConsumer
import common.ViewCleaner
import common.ViewEnabler
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class RegisterSMSValidationActivity : BaseFragmentActivity() {

    @Inject
    lateinit var registrationPresenter: RegistrationPresenter

    private var passCheckContainer: View? = null
    private var countDownTimer: CountDownTimer? = null
    private var reSendText: TextView? = null
    private var retrieverCallback: SmsRetrieverReceiver? = null
    private var smsIntentFilter: IntentFilter? = null
    private var prefs: SharedPreferences? = null
    private var digitsContainer: View? = null
    private var instructionsText: TextView? = null
    /**
     * Last value read from the ivr_sms_enabled preference; resetVerificationUi reuses it as the
     * default when the preference is missing.
     */
    private var ivrSmsEnabled: String? = null
    private var reSendWrapper: View? = null
    private var reSendIcon: ImageView? = null
    private var reSendCallWrapper: View? = null
    private var smsReceiver: SmsCodeReceiver? = null
    private var verifyingContainer: View? = null
    private var infoMailText: View? = null
    /**
     * When true, the countdown uses the 15-minute lockout instead of 90 seconds, the mail info
     * text is shown and the call-me option stays hidden.
     */
    private var isVirtualNumber: Boolean = false
    /**
     * Stored by startResendCountdown so each onResume can pass the same value back in when it
     * restarts the countdown.
     */
    private var resendPending: Boolean = false
    private var virtualOtpCode: String = ""

    /**
     * Feeds the IVR number pipeline subscribed in onCreate; openCountryPickerSafe and
     * resetVerificationUi push into it.
     */
    val codeSubject: PublishSubject<String> = PublishSubject.create()
    var troubleText: TextView? = null
    var errorText: TextView? = null
    /**
     * Created as false in onCreate; openMyProfile sets it back to false.
     */
    var registrationInProgress: AtomicBoolean? = null
    internal var verifyingCountdownText: TextView? = null
    internal var counterText: TextView? = null
    var passEditText: TextView? = null
    var msisdn: String? = null
    var countryPhoneCode: String? = null
    var pendingPhoneNumber: String? = null
    /**
     * Set true in onCreate, by markVerifying on every timer tick, and back to false by
     * resetVerificationUi; while true both resend click listeners return at once.
     */
    internal var verificationActive: Boolean = false
    /**
     * Holds the five digit views in layout order; resetDigitAppearances walks this list.
     */
    var passTextViews: MutableList<TextView> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BipApplication).component().inject(this)
        super.onCreate(savedInstanceState)
        AnalyticsTracker.register(this, disposables, TAG)
        setContentView(R.layout.activity_sms_validation)
        instructionsText = findViewById(R.id.tv_sms_validation_instructions)
        passTextViews.add(findViewById(R.id.passText1))
        passTextViews.add(findViewById(R.id.passText2))
        passTextViews.add(findViewById(R.id.passText3))
        passTextViews.add(findViewById(R.id.passText4))
        passTextViews.add(findViewById(R.id.passText5))
        digitsContainer = findViewById(R.id.validation_digits_container)
        passCheckContainer = findViewById(R.id.pass_check_container)
        verifyingContainer = findViewById(R.id.verifying_number_container)
        passEditText = findViewById(R.id.passEditText)
        counterText = findViewById(R.id.counterText)
        verifyingCountdownText = findViewById(R.id.verifying_countdown)
        infoMailText = findViewById(R.id.infoSendMailTextView)
        reSendWrapper = findViewById(R.id.reSendWrapper)
        reSendIcon = findViewById(R.id.reSendIcon)
        reSendText = findViewById(R.id.reSendText)
        reSendCallWrapper = findViewById(R.id.reSendWrapperCall)
        errorText = findViewById(R.id.tv_verification_code_error)
        msisdn = intent.getStringExtra("")
        countryPhoneCode = intent.getStringExtra("COUNTRY_PHONE_CODE_NUMBER")
        // A missing extra and a null extra both end up as an empty string, so virtualOtpCode is
        // never null.
        virtualOtpCode = if (intent.hasExtra("VIRTUAL_NUMBER_OTP_CODE")) {
            intent.getStringExtra("VIRTUAL_NUMBER_OTP_CODE") ?: ""
        } else {
            ""
        }
        isVirtualNumber = intent.getBooleanExtra("IS_VIRTUAL_NUMBER", false)
        registrationInProgress = AtomicBoolean(false)

        // Any result other than HMS uses the SMS Retriever. The receiver and filter built here are
        // only registered later in onResume, and only when the service resolves to GMS.
        if (MobileServiceResolver.resolve(this) != MobileServiceType.HMS) {
            val client = SmsRetriever.getClient(this)
            val checker = client.startSmsRetriever()
            checker.addOnSuccessListener(RetrieverStartListener.INSTANCE)
            checker.addOnFailureListener { e -> Logger.error(TAG, "sms retriever is failed", e) }
            smsIntentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            // The retriever receiver writes the extracted code straight into passEditText, which
            // feeds the TextChangesSource subscription below.
            retrieverCallback = SmsRetrieverReceiver().also { it.codeListener = { code -> passEditText?.text = code } }
        } else {
            // Without RECEIVE_SMS no receiver is created, so smsReceiver stays null and onDestroy
            // has nothing to unregister.
            if (PermissionRequester.isGranted(this, PermissionManager.RECEIVE_SMS)) {
                smsReceiver = ValidationCodeReceiver(this)
                registerReceiver(smsReceiver, SmsCodeReceiver.intentFilter())
            }
        }

        prefs = AppPreferences.get()
        // The missing number is only checked after the SMS listeners are set up; finish is called
        // and then the exception ends onCreate.
        if (TextUtils.isEmpty(msisdn)) {
            finish()
            throw IllegalArgumentException("MSISDN cannot be null or empty")
        }
        Logger.info(TAG, "smsReg")
        verificationActive = true
        // The instruction shows the number stored in preferences, not the msisdn extra. For
        // example, stored code 90 and number 5551234567 give "+90 5551234567".
        val storedCode = AppPreferences.get().getString("country_phone_code", "")
        val storedNumber = PreferenceStore.getString("phone_number", "")
        val fullNumber = "+$storedCode $storedNumber"
        val instructionText = BipThemeSpannableStringBuilder()
            .appendText(StringFormatter.format(R.string.sms_validation_instructions, fullNumber)).build()
        instructionsText?.text = instructionText
        ViewEnabler.setVisible(isVirtualNumber, infoMailText)
        if (isVirtualNumber && !TextUtils.isEmpty(virtualOtpCode)) {
            passEditText?.text = virtualOtpCode
        }
        digitsContainer?.setOnClickListener {
            // Posting with a zero delay makes CodeInputFocusTask run on a later pass of the main
            // looper, after the current click or layout work has finished.
            passEditText?.postDelayed(CodeInputFocusTask(this, true), 0L)
        }
        passEditText?.postDelayed(CodeInputFocusTask(this, true), 0L)

        // Each value is mapped to a number, logged, and dropped if empty; throttleFirst then lets
        // only the first value through in each 5-second window. For example, values at 0 s, 2 s
        // and 6 s let through only 0 s and 6 s. The result runs through SchedulerComposer with
        // Schedulers.io and ends in IvrNumberConsumer.
        val ivrResult = codeSubject
            .map(IvrNumberMapper(this))
            .doOnNext { code -> Logger.info(TAG, "verifIvr called number:$code") }
            .filter { !TextUtils.isEmpty(it) }
            .throttleFirst(5L, TimeUnit.SECONDS)
            .compose(SchedulerComposer(Schedulers.io()))
            .subscribe(IvrNumberConsumer(this))
        disposables.add(ivrResult)

        troubleText = findViewById(R.id.having_trouble)
        troubleText?.movementMethod = LinkMovementMethod.getInstance()
        val helpText = BipThemeSpannableStringBuilder()
            .appendClickable(
                StringFormatter.format(
                    R.string.need_help_to_get_started,
                    StringResolver.resolve(activityContext, R.string.postfix_1)
                ),
                Integer.valueOf(R.attr.themeActionColor),
                HelpLinkClickListener(this)
            ).build()
        troubleText?.text = helpText
        val stepText = findViewById<TextView>(R.id.tv_step_number)
        // Passes 2 and 3 as the arguments of the step_number format.
        stepText.text = StringFormatter.format(R.string.step_number, 2, 3)

        disposables.add(
            TextChangesSource(passEditText!!)
                .subscribe(CodeTextConsumer(this))
        )

        reSendWrapper?.setOnClickListener {
            if (verificationActive) return@setOnClickListener
            // Clears the typed code and hides the help link before asking the server for a new
            // OTP.
            passEditText?.text = ""
            ViewEnabler.setVisible(false, troubleText)
            EventLogger.logEvent("VerificationRetry", null, this, false)
            val service = imosPresenter.service()
            val phone = msisdn
            // Uses the country code from the intent if it is not empty; otherwise it falls back to
            // the value stored in PreferenceStore.
            val country = if (!TextUtils.isEmpty(countryPhoneCode)) {
                countryPhoneCode
            } else {
                PreferenceStore.getString("country_phone_code", "")
            }
            val resendRequest = service.otpEndpoint.api.requestOtp(phone, country)
            disposables.add(
                resendRequest
                    .compose(SchedulerComposer(Schedulers.io()))
                    .compose(ErrorComposer(this))
                    .subscribe(ResendSuccessConsumer(this), ResendErrorConsumer(this))
            )
        }

        reSendCallWrapper?.setOnClickListener {
            if (verificationActive) return@setOnClickListener
            EventLogger.logEvent("GetCodeByCall", null, this, false)
            passEditText?.text = ""
            ViewEnabler.setVisible(false, troubleText)
            Logger.info(TAG, "startIvr called")
            // The IVR call is only triggered from CallLogPermissionCallback.onGranted, so a denied
            // READ_CALL_LOG means no call request is made.
            PermissionRequester.request(
                permissionHelper().activityRef.get(),
                arrayOf("android.permission.READ_CALL_LOG"),
                CallLogPermissionCallback(this)
            )
        }

        disposables.add(
            EventStream.listen(VerificationEvent::class.java)
                .compose(SchedulerComposer(AndroidSchedulers.mainThread()))
                .subscribe(VerificationEventConsumer(this))
        )
    }

    override fun onDestroy() {
        // Cancelling the timer stops later ticks and onFinish from writing to views and resetting
        // the UI of a destroyed activity.
        val timer = countDownTimer
        if (timer != null) {
            timer.cancel()
            countDownTimer = null
        }
        ViewCleaner.release(troubleText)
        ViewCleaner.release(instructionsText)
        super.onDestroy()
        // smsReceiver is non-null only when it was registered in onCreate (HMS with RECEIVE_SMS
        // granted), so this unregisters exactly that case.
        smsReceiver?.let { unregisterReceiver(it) }
        retrieverCallback = null
    }

    override fun onResume() {
        super.onResume()
        val hasJabberId = !TextUtils.isEmpty(PreferenceStore.getString("account_jabberID", ""))
        // A stored jabber ID, together with the profile-cancelled flag being explicitly false (it
        // defaults to true when missing), sends the user to BiPActivity instead of this screen.
        if (hasJabberId && !PreferenceStore.getBoolean("registeration_profile_cancelled", true)) {
            val intent = Intent().apply {
                setClass(this@RegisterSMSValidationActivity, BiPActivity::class.java)
                flags = 872415232
            }
            startActivity(intent)
            finish()
        } else {
            // With no stored attempt time, the default is now, which gives a full timeout. For
            // example, an attempt 30 s ago on a normal number leaves 90000 − 30000 = 60000 ms.
            val attemptTime = prefs!!.getLong("registration_attempt_ts", System.currentTimeMillis())
            startResendCountdown(attemptTime, resendPending)
        }
        // This condition matches onPause, so register and unregister stay paired across each
        // resume and pause.
        if (MobileServiceResolver.resolve(this) == MobileServiceType.GMS) {
            registerReceiver(retrieverCallback, smsIntentFilter)
        }
    }

    override fun onPause() {
        super.onPause()
        if (MobileServiceResolver.resolve(this) == MobileServiceType.GMS) {
            unregisterReceiver(retrieverCallback)
        }
    }

    fun HeaderBackClick(view: View) {
        // Goes back to phone-number entry with both flags false; onBackPressed passes true for
        // both instead.
        startActivity(RegisterPhoneNumberActivity.createIntent(this, false, false))
        finish()
    }

    fun resetDigitAppearances() {
        for (digit in passTextViews) {
            // Every digit gets WRONG's pair, enabled true and selected true.
            digit.isEnabled = DigitAppearance.WRONG.enabled
            digit.isSelected = DigitAppearance.WRONG.selected
        }
    }

    fun resetVerificationUi() {
        ivrSmsEnabled = prefs!!.getString("ivr_sms_enabled", ivrSmsEnabled)
        // Only pushes into codeSubject when every isEmpty check on this line returns false.
        if (!StringFormatter.isEmpty(pendingPhoneNumber) && !StringFormatter.isEmpty(pendingPhoneNumber) && !StringFormatter.isEmpty("")) {
            codeSubject.onNext("")
        }
        // Clearing this flag lets the two resend click listeners act again.
        verificationActive = false
        ViewEnabler.setVisible(true, troubleText)
        val errorMsg = getString(R.string.enter_verification_code_or_request_new)
        errorText?.text = errorMsg
        ViewEnabler.setVisible(true, errorText)
        resetDigitAppearances()
        ViewEnabler.setVisible(false, counterText)
        reSendWrapper?.isEnabled = true
        reSendIcon?.isEnabled = true
        reSendText?.isEnabled = true
        // The call option is shown only for a non-empty value other than "false" (ignoring case)
        // on a non-virtual number. For example, "FALSE" hides it, "true" shows it, and a missing
        // value hides it.
        val ivrEnabled = if (!TextUtils.isEmpty(ivrSmsEnabled)) {
            !ivrSmsEnabled.equals("false", ignoreCase = true) && !isVirtualNumber
        } else {
            false
        }
        ViewEnabler.setVisible(ivrEnabled, reSendCallWrapper)
        setVerifyingState(false)
    }

    /**
     * Shows exactly one of the two containers: the verifying view when true, the code-entry view
     * when false.
     */
    fun setVerifyingState(isVerifying: Boolean) {
        ViewEnabler.setVisible(isVerifying, verifyingContainer)
        ViewEnabler.setVisible(!isVerifying, passCheckContainer)
    }

    /**
     * elapsedMs is used as a start timestamp in epoch milliseconds, not as a duration. For
     * example, a virtual number started 5 minutes ago leaves 900000 − 300000 = 600000 ms. When
     * nothing remains, the UI resets at once instead of starting a timer.
     */
    fun startResendCountdown(elapsedMs: Long, delayResend: Boolean) {
        resendPending = delayResend
        val timeout = if (isVirtualNumber) LOCKOUT_MILLIS else RESEND_TIMEOUT_MILLIS
        ViewEnabler.setVisible(isVirtualNumber, infoMailText)
        ViewEnabler.setVisible(true, counterText)
        // The resend controls are disabled and the call option hidden for the whole countdown;
        // resetVerificationUi restores them.
        reSendWrapper?.isEnabled = false
        reSendIcon?.isEnabled = false
        reSendText?.isEnabled = false
        ViewEnabler.setVisible(false, reSendCallWrapper)
        ViewEnabler.setVisible(false, errorText)
        val remaining = timeout - (System.currentTimeMillis() - elapsedMs)
        if (remaining > 0L) {
            // Any running timer is cancelled first so that two timers never tick together.
            countDownTimer?.cancel()
            countDownTimer = ResendCountDownTimer(this, remaining).start()
        } else {
            resetVerificationUi()
        }
    }

    fun reportRegisterError(throwable: Throwable) {
        // Throwables that are not BaseException are never reported.
        if (throwable is BaseException) {
            val errorCode = throwable.errorCode
            // Only these server codes are reported
            if (errorCode != 99 && errorCode != 12519) return
            EventLogger.logProperty(
                activityContext,
                "RegisterServerError",
                decodeChars(CharArray(0), applicationInfo.targetSdkVersion - 26).intern(),
                ""
            )
            Logger.info(TAG, " RegisterServerError sent to Mixpanel. Type: OTP")
        }
    }

    fun openMyProfile() {
        // Clears the in-progress flag before leaving for the profile screen, and this activity is
        // then finished.
        registrationInProgress?.set(false)
        Logger.info(javaClass.name, "${MyProfileActivity::class.java.name} starting")
        val intent = Intent(this, MyProfileActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        // Back always reopens phone-number entry and finishes this screen, instead of simply
        // popping it.
        startActivity(RegisterPhoneNumberActivity.createIntent(this, true, true))
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The help link is hidden only for RESULT_OK with request code 668.
        if (resultCode == RESULT_OK && requestCode == 668) {
            ViewEnabler.setVisibleAll(false, troubleText)
        }
    }

    /**
     * Called on each timer tick; it always returns true.
     */
    internal fun markVerifying(): Boolean {
        verificationActive = true
        return true
    }

    /**
     * ValidationCodeReceiver calls this to put a received code into the input, which then reaches
     * CodeTextConsumer.
     */
    internal fun fillCode(code: String?) {
        passEditText?.text = code
    }

    /**
     * Asks the server to place a verification call to msisdn. IvrTriggeredConsumer sees each
     * response before IvrResponseConsumer does, and errors go to IvrErrorConsumer.
     */
    internal fun triggerIvr() {
        Logger.info(TAG, "triggerIvr called")
        val service = imosPresenter.service()
        val ivrRequest = service.ivrEndpoint.triggerIvr(msisdn)
        disposables.add(
            ivrRequest
                .compose(SchedulerComposer(Schedulers.io()))
                .compose(ErrorComposer(this))
                .doOnNext(IvrTriggeredConsumer(this))
                .subscribe(IvrResponseConsumer(this), IvrErrorConsumer(this))
        )
    }

    /**
     * The result goes to AnswerCallsPermissionCallback; PhoneStatePermissionCallback calls this
     * only on API 28 and above.
     */
    internal fun answerPhoneCall() {
        PermissionRequester.request(
            permissionHelper().activityRef.get(),
            arrayOf("android.permission.ANSWER_PHONE_CALLS"),
            AnswerCallsPermissionCallback(this)
        )
    }

    /**
     * Pushes number into codeSubject, and so into the IVR pipeline, only when both
     * pendingPhoneNumber and number pass the not-empty check.
     */
    internal fun openCountryPickerSafe(number: String) {
        if (!StringFormatter.isEmpty(pendingPhoneNumber) && !StringFormatter.isEmpty(number)) {
            codeSubject.onNext(number)
        }
    }

    /**
     * Declared final, so subclasses cannot change either answer.
     */
    final override fun isFinishAllowed(): Boolean = false

    final override fun isRetryBlocked(): Boolean = false

    companion object {
        private const val TAG: String = "RegisterSMSValidationActivity"

        /**
         * The four keys are passed to CharCipher.decode in the order M, L, O, Q.
         */
        private var decodeKeyL: Char = '\u1555'
        private var decodeKeyM: Char = '\u5ce5'
        private var decodeKeyO: Char = '\u8352'
        private var decodeKeyQ: Char = '\ufe0d'

        @JvmField
        val RESEND_TIMEOUT_MILLIS: Long = TimeUnit.SECONDS.toMillis(90L)
        /**
         * 15 minutes as 900000 ms, used instead of the 90 s when the number is virtual.
         */
        private val LOCKOUT_MILLIS: Long = TimeUnit.MINUTES.toMillis(15L)

        @JvmStatic
        fun getSmsRetrievalSingle(): SingleSource<Boolean> {
            val context = BipApplication.appContext()
            // Runs RetrievalCheck.Request with the application context rather than an activity,
            // and returns the SingleSource it produces.
            return RetrievalCheck.Request(context).execute()
        }

        @JvmStatic
        fun logRetrieverStarted() {
            Logger.info(TAG, "sms retriever is started succeessfully, expecting broadcast intent...")
        }

        @JvmStatic
        fun saveRegistrationAttemptTime(timestamp: Long) {
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // later onResume read already sees the new timestamp.
            val editor = AppPreferences.get().edit()
            editor.putLong("registration_attempt_ts", timestamp)
            editor.apply()
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            phoneNumber: String?,
            countryCode: String?,
            virtualOtpCode: String?,
            isVirtualNumber: Boolean
        ): Intent {
            // Writes the four extras that onCreate reads; the phone number goes under the same key
            // onCreate reads msisdn from, and onCreate finishes with an exception if that value is
            // null or empty.
            val intent = Intent(context, RegisterSMSValidationActivity::class.java)
            intent.putExtra("", phoneNumber)
            intent.putExtra("COUNTRY_PHONE_CODE_NUMBER", countryCode)
            intent.putExtra("VIRTUAL_NUMBER_OTP_CODE", virtualOtpCode)
            intent.putExtra("IS_VIRTUAL_NUMBER", isVirtualNumber)
            return intent
        }

        internal fun formatCountdown(millis: Long): String {
            // Builds a new SimpleDateFormat on each call and treats millis as a Date in the US
            // locale.
            return SimpleDateFormat("", Locale.US).format(Date(millis))
        }

        // Decodes the characters two at a time with the static keys
        @JvmStatic
        fun decodeChars(chars: CharArray, length: Int): String {
            // chars must have an even size because each step reads a pair, and length must not be
            // larger than chars.size.
            val result = CharArray(chars.size)
            val temp = CharArray(2)
            for (i in chars.indices step 2) {
                temp[0] = chars[i]
                temp[1] = chars[i + 1]
                CharCipher.decode(temp, decodeKeyM, decodeKeyL, decodeKeyO, decodeKeyQ)
                result[i] = temp[0]
                result[i + 1] = temp[1]
            }
            // Only the first length decoded characters end up in the returned string.
            return String(result, 0, length)
        }
    }

    /**
     * Each value holds the isEnabled and isSelected pair applied to a digit view.
     */
    enum class DigitAppearance(val enabled: Boolean, val selected: Boolean) {
        MISSING(false, false),
        CORRECT(true, false),
        WRONG(true, true);
    }
}
