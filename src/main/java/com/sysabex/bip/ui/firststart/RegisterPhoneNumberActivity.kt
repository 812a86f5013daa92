/*
 * Collects the user's phone number for registration and starts the registration request. onCreate
 * sends the user to the terms screen unless the intent says they came from it or from the SMS
 * step. Otherwise it wires the views, picks a country from the SIM, asks for phone permission with
 * SimStateListener as the callback, and starts a 30-second timeout. Country state lives in
 * countryPhoneCode and selectedCountryCode; selectCountry sets both from parallel resource arrays
 * at one index, and the picker result and SimStateListener also call it. sendRegister checks the
 * input and passes the joined number to startRegistration, whose RxJava chain may fetch a domain
 * config before sending the request on the io scheduler.
 */
package com.sysabex.bip.ui.firststart

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.google.common.base.Optional
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.theme.util.BipThemeSpannableStringBuilder
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.firststart.virtualnumber.BuyVirtualNumberActivity
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.ui.tos.TermsOfServiceActivity
import com.sysabex.biputil.modulemanagement.MobileServiceType

import dagger.Lazy

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import common.GcmContract
import common.OsConfigFileUpdateManager
import common.RegistrationPresenter
import common.TimeoutObserver
import common.PhoneTextChangeConsumer
import common.RegistrationSubscribeAction
import common.FocusPhoneInputRunnable
import common.RegistrationResultConsumer
import common.HelpClickableSpan
import common.DomainConfigConsumer
import common.DomainConfigMapper
import common.RegistrationErrorConsumer
import common.RegistrationRequestMapper
import common.RegistrationNavigator
import common.AlertDialogs
import common.Logger
import common.StringResolver
import o.PreferenceStore
import common.ViewEnabler
import common.ViewLeakCleaner
import com.sysabex.biputil.permission.PermissionManager
import common.HmsPermissions
import common.PermissionRequester
import common.MobileServiceResolver
import o.SchedulerComposer
import common.ErrorComposer
import common.FeatureFlags
import common.EmptyProvider
import o.StringFormatter
import common.ArrayUtils
import com.sysabex.bip.utils.AnalyticsTracker
import common.EventLogger
import common.ConfigPrefetcher
import common.ConfigPrefetchTask
import common.PhoneNumberNormalizer
import common.PhoneRegistrationHelper
import o.CharCipher as CipherMath
import common.TextChangesSource

class RegisterPhoneNumberActivity : BaseFragmentActivity() {

    /**
     * Read from the intent in onCreate; if both this and fromSmsActivity are false, the screen
     * redirects to the terms of service and finishes.
     */
    private var referrerIsTos = false
    private var fromSmsActivity = false
    private lateinit var countryNameView: TextView
    /**
     * ISO country code of the current selection, e.g. "DE"; set by selectCountry and passed to the
     * country picker as EXTRA_SELECTED_COUNTRY.
     */
    internal var selectedCountryCode: String? = null
    /**
     * Dialing code shown in countryCodeView, e.g. "+90"; sendRegister refuses to continue while it
     * is empty.
     */
    @JvmField var countryPhoneCode: String? = null
    @JvmField var lastPhoneNumber: String? = null

    lateinit var phoneNumberInput: AppCompatEditText
    lateinit var countryCodeView: TextView
    lateinit var sendRegisterButton: View
    private lateinit var buyVirtualNumberView: View

    private lateinit var permissionManager: PermissionManager
    lateinit var troubleTextView: TextView

    /**
     * Holds the send timeout. sendRegister clears it on invalid or blocked input, which cancels a
     * pending timer, and onDestroy disposes it.
     */
    override val disposables: CompositeDisposable = CompositeDisposable()

    @JvmField
    @Inject var registrationPresenter: RegistrationPresenter? = null
    @JvmField
    @Inject var gcmPresenterLazy: Lazy<GcmContract.Presenter>? = null
    @JvmField
    @Inject var mOsConfigFileUpdateManager: Lazy<OsConfigFileUpdateManager>? = null

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun isActionBarHidden(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BipApplication).component().inject(this)
        EventLogger.register(this, lifecycleDisposables, "RegisterPhoneNumberActivity")
        super.onCreate(savedInstanceState)

        setContentView(R.layout.welcome_page)

        phoneNumberInput = findViewById(R.id.et_welcome_phone_number)
        countryCodeView = findViewById(R.id.welcomeCountryCodeText)
        sendRegisterButton = findViewById(R.id.tv_register_send)
        buyVirtualNumberView = findViewById(R.id.buyVirtualNumber)

        ViewEnabler.setActive(true, buyVirtualNumberView)

        // Each extra falls back to the field's current value, false, when the intent lacks it.
        referrerIsTos = intent.getBooleanExtra(EXTRA_REFERRER_IS_TOS, referrerIsTos)
        fromSmsActivity = intent.getBooleanExtra(EXTRA_FROM_SMS_ACTIVITY, fromSmsActivity)

        // Arriving from anywhere but the terms or SMS screens starts the terms screen in a new
        // task and ends this one. This return skips the rest of setup, which is why onDestroy
        // checks whether troubleTextView was initialized.
        if (!referrerIsTos && !fromSmsActivity) {
            val intent = Intent(hostActivity, TermsOfServiceActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("EXTRA_REFERRER_IS_REGISTRATION", true)
            startActivity(intent)
            finish()
            return
        }

        // Creates the shared prefetcher on first use, then queues a config prefetch task on the
        // prefetcher's own executor.
        if (ConfigPrefetcher.instance == null) {
            ConfigPrefetcher.instance = ConfigPrefetcher()
        }
        val prefetcher = ConfigPrefetcher.instance
        prefetcher.executor.execute(ConfigPrefetchTask(prefetcher, applicationContext))

        // The button and the keyboard action both go through sendRegister; the editor listener
        // returns true to consume the action.
        sendRegisterButton.setOnClickListener { sendRegister() }
        ViewEnabler.setActive(true, sendRegisterButton)

        phoneNumberInput.setOnEditorActionListener { _, _, _ ->
            sendRegister()
            true
        }
        countryCodeView = findViewById(R.id.welcomeCountryCodeText)
        countryCodeView.setOnClickListener { openCountryPicker() }
        buyVirtualNumberView.setOnClickListener {
            // The click is logged before the virtual number screen opens; its OK result comes back
            // under REQ_CODE_BUY_VIRTUAL_NUMBER.
            AnalyticsTracker.logClick("BuyVirtualNumber", null, this@RegisterPhoneNumberActivity)
            startActivityForResult(Intent(this@RegisterPhoneNumberActivity, BuyVirtualNumberActivity::class.java), REQ_CODE_BUY_VIRTUAL_NUMBER)
        }
        countryNameView = findViewById<TextView>(R.id.tv_country_name)
        findViewById<View>(R.id.country_name_container)!!
            .setOnClickListener { openCountryPicker() }

        // The permission manager must exist before the request below, which reads its activity
        // reference, and before onRequestPermissionsResult forwards results to it.
        permissionManager = PermissionManager(this)
        initCountryCode()

        // HMS devices request HmsPermissions.PHONE. Others request READ_PHONE_STATE below Android
        // 11 (API 30) and READ_PHONE_NUMBERS from Android 11 on. SimStateListener receives the SIM
        // callbacks.
        PermissionRequester.request(permissionManager.activityRef.get(), if (MobileServiceResolver.getType(this) == MobileServiceType.HMS) HmsPermissions.PHONE else arrayOf<String>(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) Manifest.permission.READ_PHONE_STATE else Manifest.permission.READ_PHONE_NUMBERS), SimStateListener(this))

        troubleTextView = findViewById(R.id.having_trouble)
        // LinkMovementMethod lets the HelpClickableSpan inside the built text receive taps.
        troubleTextView!!.movementMethod = LinkMovementMethod.getInstance()
        val troubleTextString = StringFormatter.format(R.string.need_help_to_get_started, StringResolver.getString(hostActivity, R.string.postfix_1))
        troubleTextView!!.text = BipThemeSpannableStringBuilder().appendHtml(troubleTextString, R.attr.themeActionColor, HelpClickableSpan(this)).buildSpannable()

        // The timeout starts as soon as setup finishes, not when the user sends.
        startTimeout()

        // Label for step 1 of 3.
        val steps = StringFormatter.format(R.string.step_number, 1, 3)
        findViewById<TextView>(R.id.tv_step_number).text = steps

        // Long numbers switch the input to the smaller text size
        val textSizeMapper = Function<CharSequence, Float> { text ->
            val size = if (text.length >= 11) R.dimen.phone_number_text_size_small else R.dimen.phone_number_text_size_big
            resources.getDimension(size)
        }
        ObjectHelper.requireNonNull(textSizeMapper, "mapper is null")
        // Each text change is mapped to a size: a 10-character number keeps the big size, and an
        // 11-character one gets the small size. distinctUntilChanged below then calls
        // PhoneTextChangeConsumer only when the size actually changes, not on every keystroke.
        val textSizes = RxJavaPlugins.onAssembly(ObservableMap(TextChangesSource(phoneNumberInput), textSizeMapper))
        val keySelector = Functions.identity<Float>()
        ObjectHelper.requireNonNull(keySelector, "keySelector is null")
        // This subscription is kept in lifecycleDisposables, not disposables, so the clear() calls
        // in sendRegister do not stop it.
        lifecycleDisposables.add(RxJavaPlugins.onAssembly(ObservableDistinctUntilChanged(textSizes, keySelector, ObjectHelper.equalsPredicate<Float>()))
            .subscribe(PhoneTextChangeConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    }

    private fun startTimeout() {
        // Fires once after sendTimeoutMillis (30 000 ms) and calls TimeoutObserver on the main
        // thread. Each call adds a new timer to disposables, and a successful
        // REQ_CODE_REGISTER_PROFILE result calls it again.
        val single = Single.timer(sendTimeoutMillis, TimeUnit.MILLISECONDS)
        val scheduler = AndroidSchedulers.mainThread()
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        disposables.add(RxJavaPlugins.onAssembly(SingleObserveOn(single, scheduler))
            .subscribeWith(TimeoutObserver(this)))
    }

    private fun openCountryPicker() {
        // The picker gets the current ISO code and returns its choice in the same extra, which
        // onActivityResult reads.
        val intent = Intent(hostActivity, CountryPickerActivity::class.java)
        intent.putExtra("EXTRA_SELECTED_COUNTRY", selectedCountryCode)
        startActivityForResult(intent, REQ_CODE_COUNTRY_PICKER)
    }

    override fun onDestroy() {
        // Disposing cancels any pending timeout, so TimeoutObserver is not called after
        // destruction.
        disposables.dispose()
        if (::troubleTextView.isInitialized) ViewLeakCleaner.release(troubleTextView)
        super.onDestroy()
    }

    private fun initCountryCode() {
        // Maps the SIM's country to an index in country_codes_array. An unknown or missing SIM
        // country falls back to a second lookup with an empty code.
        selectedCountryCode = detectSimCountry(applicationContext)
        val countryCodes = resources.getStringArray(R.array.country_codes_array)
        var selected = ArrayUtils.indexOf(countryCodes, selectedCountryCode).toInt()
        if (selected < 0) {
            selected = ArrayUtils.indexOf(countryCodes, "").toInt()
        }
        selectCountry(selected)
    }

    internal fun selectCountry(selected: Int) {
        // All three arrays are read at the same index, so they must list countries in the same
        // order with equal lengths; an index outside them throws.
        countryPhoneCode = resources.getStringArray(R.array.country_phone_array)[selected]
        selectedCountryCode = resources.getStringArray(R.array.country_codes_array)[selected]
        val countryName = resources.getStringArray(R.array.countries_array)[selected]
        countryCodeView.text = countryPhoneCode
        countryNameView.text = countryName
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing this screen.
        moveTaskToBack(true)
    }

    override fun onResume() {
        var cancelled = false
        // An existing account id with the profile-cancelled flag explicitly false means
        // registration is done, so the user goes straight to BiPActivity. A missing flag reads as
        // true and keeps the user here.
        if (!TextUtils.isEmpty(PreferenceStore.getString("account_jabberID", ""))) if (!PreferenceStore.getBoolean("registeration_profile_cancelled", true)) {
            val intent = Intent()
            intent.setClass(this, BiPActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a running BiPActivity instance and removes any
            // activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
            cancelled = true
        }
        if (!cancelled) {
            // Puts the caret after any prefilled number, for example one set by SimStateListener.
            phoneNumberInput.setSelection(phoneNumberInput.getText().toString().length)
        }
        super.onResume()
    }

    internal fun sendRegister() {
        // With no dialing code, the message dialog's positive button reopens the picker. The null
        // check covers showMessage returning no dialog, and that outcome is logged either way.
        if (TextUtils.isEmpty(countryPhoneCode)) {
            val alertDialog = AlertDialogs.showMessage(this, R.string.select_country_code)
            val status = if (alertDialog == null) "null" else "not null"
            Logger.log("RegisterPhoneNumberActivity sendRegister - alertDialog is $status")
            if (alertDialog != null) {
                alertDialog.onPositiveClick = Runnable { openCountryPicker() }
            }
            return
        }
        // Logged on every attempt that has a dialing code, before the number itself is checked.
        AnalyticsTracker.logEvent("RegisterNumber", null, this, false)
        val phoneNumber = phoneNumberInput.getText().toString()
        val validNumber = phoneNumber.replace("".toRegex(), "")
        // Example: code "+90" and input "5321234567" give "905321234567", with every "+" removed.
        val fullNumber = "$countryPhoneCode$validNumber".replace("+", "")
        if (TextUtils.isEmpty(validNumber) || TextUtils.isEmpty(fullNumber)) {
            // Invalid input cancels the pending timeout and shows the help text before the warning
            // dialog.
            disposables.clear()
            ViewEnabler.setVisible(true, troubleTextView)
            AlertDialogs.showTitledMessage(this, R.string.warning, R.string.phone_is_not_valid)
            return
        }

        // A blocked registration also cancels the timeout and shows help, then hands navigation to
        // RegistrationNavigator instead of sending.
        if (PhoneRegistrationHelper.isRegistrationBlocked(applicationContext)) {
            disposables.clear()
            ViewEnabler.setVisible(true, troubleTextView)
            RegistrationNavigator.start(this)
            return
        }

        startRegistration(fullNumber)
    }

    private fun startRegistration(fullNumber: String) {
        // With multi-domain on, the number's region (or the default region if none is found) and
        // the normalized number form a domain request. Its config lookup logs errors, is limited
        // to 10 seconds, and feeds DomainConfigConsumer before registration continues. Otherwise
        // EmptyProvider supplies the one upstream item.
        val timePeriodProvider = if (FeatureFlags.multiDomainEnabled) Observable.fromCallable(Callable {
            var countryStr = PhoneRegistrationHelper.regionForNumber(fullNumber)
            if (TextUtils.isEmpty(countryStr)) {
                countryStr = PhoneRegistrationHelper.defaultRegion()
            }
            val numberStr = if (FeatureFlags.multiDomainEnabled) PhoneNumberNormalizer.normalize(fullNumber) else fullNumber
            PhoneRegistrationHelper.createDomainRequest(numberStr, countryStr)
        }).flatMap(DomainConfigMapper(this), false, Int.MAX_VALUE, Observable.bufferSize())
            .doOnError(Consumer<Throwable> { throwable -> Logger.error("RegisterPhoneNumberActivity", "getUserDomainConfig", throwable) })
            .timeout(10L, TimeUnit.SECONDS, Schedulers.computation())
            .doOnNext(DomainConfigConsumer(this))
        else Observable.fromCallable(EmptyProvider())
        // A registration request is built for each upstream item, so it waits for the domain step.
        // A domain error or timeout means no request is built. The work is then placed on the io
        // scheduler and passed through ErrorComposer.
        val registrationSource = timePeriodProvider.flatMap(RegistrationRequestMapper(this, fullNumber), false, Int.MAX_VALUE, Observable.bufferSize())
        val scheduledSource = registrationSource.compose(SchedulerComposer(Schedulers.io()))
        val composedSource = scheduledSource.compose(ErrorComposer(this))
        // RegistrationSubscribeAction runs when the chain is subscribed, before any upstream work
        // starts.
        val onSubscribe = RegistrationSubscribeAction(this)
        val onDispose = Functions.EMPTY_ACTION
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null")
        ObjectHelper.requireNonNull(onDispose, "onDispose is null")
        // The result consumer receives the same fullNumber that was sent. The subscription lives
        // in lifecycleDisposables, so disposables.clear() leaves an in-flight request running.
        lifecycleDisposables.add(RxJavaPlugins.onAssembly(ObservableDoOnLifecycle(composedSource, onSubscribe, onDispose))
            .subscribe(RegistrationResultConsumer(this, fullNumber), RegistrationErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQ_CODE_COUNTRY_PICKER -> {
                    // Applies the same index lookup and empty-code fallback as initCountryCode to
                    // the code the picker returned.
                    val selectedCountryCode = data!!.getStringExtra("EXTRA_SELECTED_COUNTRY")
                    val countryCodes = resources.getStringArray(R.array.country_codes_array)
                    var selected = ArrayUtils.indexOf(countryCodes, selectedCountryCode).toInt()
                    if (selected < 0) {
                        selected = ArrayUtils.indexOf(countryCodes, "").toInt()
                    }
                    selectCountry(selected)
                    // Focus is handed to FocusPhoneInputRunnable 100 ms later instead of being
                    // requested right away.
                    phoneNumberInput.postDelayed(FocusPhoneInputRunnable(this), 100L)
                }
                REQ_CODE_BUY_VIRTUAL_NUMBER -> {
                    data!!.getStringExtra("")
                    data.getStringExtra("")
                }
                REQ_CODE_REGISTER_PROFILE -> {
                    // A successful profile step hides the help text and starts a fresh timeout.
                    ViewEnabler.setVisible(false, troubleTextView)
                    startTimeout()
                }
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results go only to permissionManager; super is not called.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {

        /**
         * Set by initCipherTable when the companion initializes and read by decodeString on each
         * call.
         */
        private var cipherTable: CharArray = CharArray(0)
        private var cipherKey: Char = '\u0000'

        /**
         * These codes must stay distinct because onActivityResult dispatches on them.
         */
        private const val REQ_CODE_COUNTRY_PICKER = 666
        private const val REQ_CODE_BUY_VIRTUAL_NUMBER = 667
        private const val REQ_CODE_REGISTER_PROFILE = 668

        /**
         * 30 seconds, i.e. 30 000 ms, used by startTimeout.
         */
        private val sendTimeoutMillis = TimeUnit.SECONDS.toMillis(30)

        private const val EXTRA_REFERRER_IS_TOS = "EXTRA_REFERRER_IS_TOS"
        private const val EXTRA_FROM_SMS_ACTIVITY = "EXTRA_FROM_SMS_ACTIVITY"


        /**
         * Runs once when the class initializes, so the table and key are set before any
         * decodeString call.
         */
        init {
            initCipherTable()
        }

        @JvmStatic
        internal fun initCipherTable() {
            cipherTable = charArrayOf()
            cipherKey = '\u0003'
        }

        // Decodes an obfuscated string pairwise against the cipher table
        @JvmStatic
        fun decodeString(chars: CharArray, length: Int, key: Byte): String {
            val table = cipherTable
            val tableKey = cipherKey
            val decipherData = CharArray(length)
            var remaining = length
            // An odd length decodes the last character alone by subtracting key; the pair loop
            // then covers the even prefix. For example, length 5 handles index 4 here and the
            // pairs (0,1) and (2,3) below.
            if (remaining % 2 != 0) {
                remaining--
                decipherData[remaining] = (chars[remaining].code - key).toChar()
            }
            if (remaining > 1) {
                var i = 0
                while (i < remaining) {
                    val char1 = chars[i]
                    val char2 = chars[i + 1]
                    // Two equal characters are each shifted back by key without using the table.
                    if (char1 == char2) {
                        decipherData[i] = (char1.code - key).toChar()
                        decipherData[i + 1] = (char2.code - key).toChar()
                    } else {
                        // Otherwise CipherMath finds a row and a column for each character, using
                        // the table key.
                        val h1 = CipherMath.rowOf(char1, tableKey)
                        val l1 = CipherMath.columnOf(char1, tableKey)
                        val h2 = CipherMath.rowOf(char2, tableKey)
                        val l2 = CipherMath.columnOf(char2, tableKey)
                        // Same column: both rows are shifted and read back in that column.
                        if (l1 == l2) {
                            val y1 = CipherMath.cellIndex(CipherMath.shift(h1, tableKey), l1, tableKey)
                            val y2 = CipherMath.cellIndex(CipherMath.shift(h2, tableKey), l2, tableKey)
                            decipherData[i] = table[y1]
                            decipherData[i + 1] = table[y2]
                        } else if (h1 != h2) {
                            val x1 = CipherMath.cellIndex(h1, l2, tableKey)
                            val y2 = CipherMath.cellIndex(h2, l1, tableKey)
                            decipherData[i] = table[x1]
                            decipherData[i + 1] = table[y2]
                        } else {
                            val x1 = CipherMath.cellIndex(h1, CipherMath.shift(l1, tableKey), tableKey)
                            val x2 = CipherMath.cellIndex(h2, CipherMath.shift(l2, tableKey), tableKey)
                            decipherData[i] = table[x1]
                            decipherData[i + 1] = table[x2]
                        }
                    }
                    i += 2
                }
            }
            return String(decipherData)
        }

        internal fun detectSimCountry(context: Context): String {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Uppercases the SIM's ISO country, e.g. "de" becomes "DE"; when the SIM reports no
            // country, the result is an empty string.
            val simCountry: String? = telephonyManager.simCountryIso?.uppercase()
            return Optional.fromNullable(simCountry).or("")
        }

        @JvmStatic
        fun focusPhoneInput(activity: RegisterPhoneNumberActivity) {
            // Moves the caret to the end only when there is text; the delayed focus is posted
            // either way.
            if (activity.phoneNumberInput.getText() != null && activity.phoneNumberInput.getText().toString().length > 0) {
                activity.phoneNumberInput.setSelection(activity.phoneNumberInput.getText().toString().length)
            }
            activity.phoneNumberInput.postDelayed(FocusPhoneInputRunnable(activity), 100L)
        }

        @JvmStatic
        fun createIntent(context: Context?, referrerIsTos: Boolean, fromSmsActivity: Boolean): Intent {
            val intent = Intent(context, RegisterPhoneNumberActivity::class.java)
            intent.putExtra(EXTRA_REFERRER_IS_TOS, referrerIsTos)
            intent.putExtra(EXTRA_FROM_SMS_ACTIVITY, fromSmsActivity)
            return intent
        }
    }
}
