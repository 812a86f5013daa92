/*
 * Activity that asks for the app passcode, shows how many attempts have failed, and enforces a
 * temporary input lock persisted in BipPreferences. onCreate wires the presenter from the
 * application's component, requires a PasscodeActivityResultContract.Request extra and sets up the
 * header, title and keyboard. onResume reads the persisted lock and either schedules the unlock on
 * lockTimer or enables input right away. Both paths then go through applyLockState and
 * showErrorMessage, which update the error text and the keyboard together.
 * CheckUserPasscodeCallback and SaveUserPasscodeCallback change the public fields failedAttempts
 * and lockTimer and end the screen. onStop disposes the timer and the fingerprint work, and the
 * next onResume rebuilds them from the stored state.
 */
package com.sysabex.passcode

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.biputil.BipPreferences
import com.sysabex.biputil.LockTimer
import com.sysabex.biputil.ui.base.customviews.PassCodeView
import com.sysabex.core_ui.passcode.BipPasscodeActivity
import com.sysabex.core_ui.passcode.BipPasscodeActivityInjector
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import com.sysabex.passcode.di.PasscodeComponentProvider
import com.sysabex.passcode.presenter.AppPasswordPresenter
import com.sysabex.bip.ui.privacy.FingerprintAuthenticationDialogFragment
import com.sysabex.bip.ui.privacy.PassCodeKeyboardView
import o.AppComponent
import common.AppPasswordCrypto
import common.AppSchedulers
import common.BackButtonClickListener
import o.BipTheme
import io.reactivex.disposables.CompositeDisposable
import common.FingerprintBlurCallable
import common.FingerprintHelper
import common.LayoutListener
import common.LogUtils
import common.PasscodeComponentImpl
import common.PasscodeListener
import common.PasscodeLockState
import common.PasscodeStateProvider
import o.StringResourceUtils
import o.ThemeHelper
import o.setViewsVisible
import common.statusBarHeight
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PasscodeInputActivity : BipPasscodeActivity(), PasscodeListener {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Recolours the title, error text and passcode dots whenever the theme is applied.
     */
    override fun applyTheme(theme: BipTheme) {
        super.applyTheme(theme)

        ThemeHelper.setTextColor(theme, titleView, R.color.themeTextPrimaryColor)
        ThemeHelper.setTextColor(theme, errorView, R.color.themeTextSecondaryColor)

        passCodeView.setColor(theme.colorOf(R.color.themeTextPrimaryColor))
    }

    lateinit var presenter: AppPasswordPresenter

    lateinit var request: PasscodeActivityResultContract.Request

    lateinit var titleView: TextView
    lateinit var errorView: TextView
    lateinit var keyboardView: PassCodeKeyboardView
    lateinit var passCodeView: PassCodeView
    lateinit var blurImageView: ImageView
    /**
     * In-memory copy of the failed-attempt counter. It is reloaded from preferences by
     * applyLockState(false) and incremented by CheckUserPasscodeCallback.
     */
    var failedAttempts = 0
    var passcodeInput = ""
    @JvmField var isKeyboardEnabled = true
    var isCancelable: Boolean = false
    /**
     * Holds the pending blur subscription, so a new call to initFingerprintDialog or onStop can
     * cancel it.
     */
    var fingerprintDisposable: Disposable? = null
    var enteredPasscode = ""
    /**
     * One timer shared by onResume and CheckUserPasscodeCallback for ending the lock. It is
     * disposed in onStop and onDestroy.
     */
    val lockTimer = LockTimer()
    val lockStateStore = CompositeDisposable()

    /**
     * Registers a LayoutListener on the root view. It is called from onCreate and onResume only
     * when input is not locked, and from the unlock timer.
     */
    fun addLayoutListener() {
        val container = findViewById<ConstraintLayout>(R.id.root_passcode_view)
        container.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutListener(
                        container,
                        this
                )
        )
    }

    override fun isAutoLockDisabled(): Boolean {
        return false
    }

    /**
     * Runs at the start of every showErrorMessage, so each message also wipes the dots and the
     * text typed so far.
     */
    fun clearError() {
        passCodeView.clear()
        enteredPasscode = ""
        setViewsVisible(false, errorView)
    }

    /**
     * Shows the fingerprint dialog over a blurred capture of the current screen and disables the
     * passcode keyboard while it is open.
     */
    fun initFingerprintDialog() {

        if (!FingerprintHelper.isAvailable())
            return

        // An existing fragment under this tag is dismissed and then shown again, so at most one
        // instance is in use.
        var dialogFragment = supportFragmentManager.findFragmentByTag("FingerprintAuthenticationDialogFragment")

        if (dialogFragment is FingerprintAuthenticationDialogFragment)
            dialogFragment.dismiss()
        else
            dialogFragment = FingerprintAuthenticationDialogFragment()

        if (!(dialogFragment as FingerprintAuthenticationDialogFragment).canShow())
            return

        val view = window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()

        // A null cache means there is nothing to blur, so the dialog is skipped.
        val drawingCache = view.drawingCache ?: return

        val statusBarHeight = statusBarHeight(this@PasscodeInputActivity)
        val display = windowManager.defaultDisplay
        val size = Point()

        display.getSize(size)

        //Rectangle of the area where the blur effect will apply.
        val rectangle = Bitmap.createBitmap(
                drawingCache,
                0,
                statusBarHeight,
                size.x,
                size.y - statusBarHeight
        ) ?: return

        view.destroyDrawingCache()

        //Apply blur effect
        val callable: FingerprintBlurCallable
        callable = FingerprintBlurCallable(
                context = this@PasscodeInputActivity,
                image = rectangle
        )

        // Blurring runs on AppSchedulers.background. The drawable, the keyboard change and the
        // dialog are applied on the main thread. A failure is only logged and the keyboard stays
        // enabled.
        Single.fromCallable(callable)
                .subscribeOn(AppSchedulers.background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    blurImageView.setImageDrawable(it)
                    setKeyboardEnabled(false)
                    (dialogFragment as FingerprintAuthenticationDialogFragment).show(
                            supportFragmentManager,
                            "FingerprintAuthenticationDialogFragment"
                    )
                }, {
                    LogUtils.e(tag = "PasscodeInputActivity", message = "initFingerprintDialog", throwable = it)
                }).run {
                    // Cancels any earlier blur so only the latest capture reaches the screen.
                    fingerprintDisposable?.dispose()
                    fingerprintDisposable = this
                }
    }

    /**
     * Locked shows the lock time and disables the keyboard. Unlocked restores the stored attempt
     * count into failedAttempts, shows it, and enables the keyboard.
     */
    fun applyLockState(isLocked: Boolean) {
        val duration = PasscodeLockState.lockDurationMillis

        val failedAttempts = BipPreferences.getInt(
                "BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY",
                0
        )

        if (isLocked)
            showErrorMessage(duration, true)
        else {
            this.failedAttempts = failedAttempts
            showErrorMessage(failedAttempts.toLong(), false)
        }

        setKeyboardEnabled(!isLocked)
    }

    fun showErrorMessage(value: Long, isLockTime: Boolean) {
        clearError()

        // Used only for the lock message. The conversion truncates, so 300000 ms gives 5 and 90000
        // ms gives 1.
        val minute = TimeUnit.MILLISECONDS.toMinutes(value).toInt()

        val message: String

        if (isLockTime)
            message = resources.getQuantityString(
                    R.plurals.passcode_input_error_time,
                    minute,
                    minute
            )
        else
            message = resources.getQuantityString(
                    R.plurals.passcode_input_error_attempt,
                    value.toInt(),
                    value
            )

        errorView.text = message

        // A lock message is always shown, while an attempt count of zero hides the error line.
        val isVisible = if (isLockTime) true else value != 0L

        setViewsVisible(isVisible, errorView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.settings_passcode_input)
        // The application must implement PasscodeComponentProvider and return a
        // PasscodeComponentImpl. Otherwise these casts throw.
        val userScopePasscode = (applicationContext as PasscodeComponentProvider).passcodeComponent() as PasscodeComponentImpl
        val appComponent = userScopePasscode.appComponent as AppComponent
        BipPasscodeActivityInjector.inject(this, PasscodeStateProvider.provide(appComponent.appModule))
        // Both AppPasswordCrypto instances share the same three stores and differ only in the last
        // constructor argument.
        presenter = AppPasswordPresenter(
                encryptAppPassword = AppPasswordCrypto(
                        appComponent.localSettingsStoreProvider.get(),
                        appComponent.secureKeyStoreProvider.get(),
                        appComponent.cryptoProviderProvider.get(),
                        1
                ),
                decryptAppPassword = AppPasswordCrypto(
                        appComponent.localSettingsStoreProvider.get(),
                        appComponent.secureKeyStoreProvider.get(),
                        appComponent.cryptoProviderProvider.get(),
                        0
                )
        )

        // A missing Request extra throws, so the screen can only be opened with that contract. The
        // request's value sets isCancelable.
        intent?.let { intent ->
            intent.getParcelableExtra<PasscodeActivityResultContract.Request>(
                    "REQUEST_KEY_EXTRA"
            )?.also {
                request = it
                isCancelable = it.value
            } ?: throw Exception(
                    "Use provided ActivityResultContract in PasscodeContract"
            )
        }

        // An Input request with the app not locked has nothing to unlock, so the screen closes
        // without setting a result.
        if (!PasscodeLockState.isLocked() &&
                        request is PasscodeActivityResultContract.Request.Input) {

            finish()
            return
        }

        findViewById<View>(R.id.passcode_v_header).apply {
            findViewById<TextView>(R.id.passcode_header_title).text = StringResourceUtils.getString(
                    this@PasscodeInputActivity,
                    R.string.passcode_input_title,
                    getString(R.string.app_name)
            )

            findViewById<View>(R.id.passcode_header_back_button).also {
                when {
                    // A cancelable request other than Settings hides the back button. Every other
                    // case shows it and routes clicks to BackButtonClickListener.
                    isCancelable && request !is PasscodeActivityResultContract.Request.Settings -> {
                        val params = it.layoutParams as ConstraintLayout.LayoutParams
                        params.apply {
                            horizontalBias = 0.5F
                            it.visibility = View.GONE
                            it.layoutParams = this
                        }
                    }

                    else -> {
                        it.visibility = View.VISIBLE
                        it.setOnClickListener(
                                BackButtonClickListener(
                                        this@PasscodeInputActivity
                                )
                        )
                    }
                }
            }
        }

        blurImageView = findViewById(R.id.iv_blur)
        titleView = findViewById(R.id.tv_title)
        passCodeView = findViewById(R.id.pass_code_view)
        errorView = findViewById(R.id.tv_passcode_error)
        keyboardView = findViewById(R.id.v_keyboard)

        titleView.text = when {
            isCancelable -> StringResourceUtils.getString(
                    this,
                    R.string.passcode_input_desc,
                    getString(R.string.app_name)
            )
            else -> getString(R.string.passcode_enter_hint)
        }

        keyboardView.apply {
            setMaxMoveDistance(Float.MAX_VALUE)
            // The key listener receives this activity.
            setOnKeyListener(MessageRepositoryImpl(this@PasscodeInputActivity))
        }

        // Only the locked flag is needed here. The layout listener is added now only when input is
        // not locked, and the unlock timer adds it later otherwise.
        val lockState = PasscodeLockState.readLockState(
                duration = PasscodeLockState.lockDurationMillis,
                dateKey = "BIP_LOCK_PASSCODE_INPUT_STATE_TIME_KEY",
                stateKey = "BIP_LOCK_PASSCODE_INPUT_STATE_KEY"
        ).first

        if (!lockState) {
            addLayoutListener()
        }
    }

    override fun onDestroy() {
        // Stops a pending unlock from touching the views of a destroyed activity.
        lockTimer.disposable?.dispose()
        super.onDestroy()
    }

    override fun onResume() {

        // A Change request is closed while the app is locked. super.onResume still runs first
        // because Android requires it in this lifecycle method.
        if (PasscodeLockState.isLocked()
                        && request is PasscodeActivityResultContract.Request.Change) {
            super.onResume()
            finish()
            return
        }

        val duration = PasscodeLockState.lockDurationMillis

        val lockState = PasscodeLockState.readLockState(
                duration = duration,
                dateKey = "BIP_LOCK_PASSCODE_INPUT_STATE_TIME_KEY",
                stateKey = "BIP_LOCK_PASSCODE_INPUT_STATE_KEY"
        )

        val isLocked = lockState.first
        // The second value is subtracted from the full lock duration, so the timer waits only for
        // the remainder. For example, 300000 minus 120000 schedules the unlock after 180000 ms.
        val appLockTime = lockState.second

        when {
            isLocked -> {
                // Wait for the rest of the lock duration before unlocking input
                val d = duration - appLockTime
                lockTimer.schedule(d, {
                    // When the lock ends, the app lock is cleared, input is enabled again, and the
                    // fingerprint dialog is offered.
                    PasscodeLockState.setLockState(
                            isLocked = false
                    )
                    addLayoutListener()
                    applyLockState(false)

                    initFingerprintDialog()

                }, AndroidSchedulers.mainThread())
            }
            else -> {
                // With no lock in effect, the persisted input-lock flag is cleared so a stale true
                // is not read on a later resume.
                BipPreferences.putBoolean("BIP_LOCK_PASSCODE_INPUT_STATE_KEY", false)

                addLayoutListener()
            }
        }

        // Runs in both branches, so the error line and keyboard always match the state just read.
        applyLockState(isLocked)

        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Cancelled work is not resumed here. onResume reschedules the timer from the persisted
        // lock time.
        fingerprintDisposable?.dispose()
        lockTimer.disposable?.dispose()
    }

    fun setKeyboardEnabled(isEnabled: Boolean) {
        keyboardView.isEnabled = isEnabled
    }
}
