package com.sysabex.bip.feature_onboarding.phonenumber

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.jakewharton.rxbinding3.widget.textChanges
import com.sysabex.bip.onboarding.OnboardingActivity
import com.sysabex.bip.feature_onboarding.R
import com.sysabex.bip.feature_onboarding.analytics.FillMsisdnType
import com.sysabex.bip.feature_onboarding.analytics.NumberValidationStatus
import com.sysabex.bip.feature_onboarding.components.BaseOnboardingFragment
import com.sysabex.bip.feature_onboarding.databinding.FragmentRegisterPhoneNumberBinding
import com.sysabex.bip.theme.selectors.CheckboxDrawableBuilder
import com.sysabex.bip.theme.util.SpannableTextBuilder
import com.sysabex.bip.ui.firststart.MyProfileActivity
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.biputil.CountryCodeUtils
import com.sysabex.biputil.DeviceUtils
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean
import com.sysabex.entities.Imos.response.ValidateUserResponseBean
import com.sysabex.exception.BaseException
import common.ApplicationComponentImpl
import common.BipDialogBuilder
import o.BipTheme
import common.BorderDrawableBuilder
import common.ComponentProvider
import common.ConfirmNumberClickListener
import common.ConnectionUtils
import common.CountryResultRunnable
import common.DeviceChecks
import common.DialogUtils
import common.ErrorDialogs
import common.ErrorMessages
import common.AnalyticsLogger
import common.ExtrasProvider
import common.ExtrasProviderImpl
import common.FragmentFlowCollector
import common.FragmentInsetsListener
import common.FragmentViewBindingDelegate
import common.InsetsCallback
import common.KeyboardUtils
import common.LazyProviders
import common.Logger
import common.MsisdnUtils
import common.OnboardingHost
import common.OnboardingListener
import common.PermissionGroups
import common.PermissionStepSkipped
import common.ProgressHost
import common.ProgressTransformer
import common.RegisterClickListener
import common.RegisterDialogCallback
import common.RegisterEditorActionListener
import common.RegisterFocusChangeListener
import common.RegisterFragmentRunnable
import common.RegisterGlobalLayoutListener
import common.RegisterLayoutChangeListener
import common.RegisterLongClickListener
import common.RegistrationAnalyticsImpl
import common.RegisterPhoneViewModelFactoryImpl
import common.RegistrationData
import common.RegistrationStatus
import common.ReleaseConfig
import common.ResourceStrings
import common.RxTransformers
import common.SdkChecks
import common.ServerClock
import common.SimUtils
import o.StringFormatter
import common.TextLinkUtils
import common.TextSpanSpec
import common.ThemeStore
import common.ThemeUtils
import common.ThemedSpan
import zen.ViewUtils
import java.util.Locale
import kotlinx.coroutines.launch

@SuppressLint("Range")
class RegisterPhoneNumberFragment : BaseOnboardingFragment() {

    // Properties and cached data

    val viewModel: RegisterPhoneViewModel by createViewModelLazy(
        RegisterPhoneViewModel::class,
        { this.viewModelStore },
        factoryProducer = {
            // When the fragment has no arguments, the SavedStateHandle starts from an empty
            // Bundle.
            object : AbstractSavedStateViewModelFactory(this@RegisterPhoneNumberFragment, arguments ?: Bundle()) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // This factory ignores key and modelClass and always builds a
                    // RegisterPhoneViewModel, so the unchecked cast holds only because the lazy
                    // above requests that class.
                    val providers = ((ComponentProvider.from(requireActivity()) as ApplicationComponentImpl)
                        .viewModelFactories.registerPhoneViewModelFactory as RegisterPhoneViewModelFactoryImpl)
                        .providers
                    @Suppress("UNCHECKED_CAST")
                    return RegisterPhoneViewModel(
                        handle,
                        providers.mapperProvider.get(),
                        providers.supplierProvider.get(),
                        LazyProviders.lazy(providers.apiProvider),
                        LazyProviders.lazy(providers.repositoryProvider),
                        providers.preferencesProvider.get(),
                        providers.analyticsProvider.get(),
                        providers.registrationInteractorProvider.get(),
                        providers.sessionProvider.get(),
                        providers.schedulerProvider.get()
                    ) as T
                }
            }
        }
    )
    val binding: FragmentRegisterPhoneNumberBinding by FragmentViewBindingDelegate { fragment: Fragment ->
        FragmentRegisterPhoneNumberBinding.bind(fragment.requireView())
    }
    var onboardingListener: OnboardingListener? = null
    lateinit var extrasProvider: ExtrasProvider
    lateinit var release: ReleaseConfig
    /**
     * 74 dp converted to pixels at construction.
     */
    val minHeight: Int = ViewUtils.dpToPx(74f)
    var savedHeight: Int = 0
    var defaultHeight: Int = 0
    var isKeyboardShown: Boolean = false
    var layoutHeight: Int = 0
    val insetsHelper = InsetsCallback(1)
    val keyboardListener = FragmentInsetsListener(this, 1)

    // Initialization

    override fun onAttach(context: Context) {
        // Dependencies are assigned before super.onAttach, so they are set before the base class
        // attach runs.
        val component = (ComponentProvider.from(context) as ApplicationComponentImpl).singletonComponent
        themeController = component.themeController()
        extrasProvider = component.extrasProviderProvider.get()
        LazyProviders.lazy(component.deferredDependencyProvider)
        release = component.releaseConfigProvider.get()
        super.onAttach(context)

        // This stays null when the host does not implement OnboardingListener. The event
        // collection and permission handling below then do nothing.
        onboardingListener = (context as? OnboardingListener)
        (context as? OnboardingHost)?.let { it.onRegisterScreenAttached() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_register_phone_number, container, false)

    override fun onResume() {
        // An already registered user whose registration was not cancelled skips this screen.
        // CLEAR_TOP with SINGLE_TOP reuses an existing main activity, and this activity is
        // finished.
        val shouldOpenMain =
            RegistrationStatus.isRegistered() && !viewModel.isRegistrationCancelled()
        if (shouldOpenMain) {
            val context = requireContext()
            // Fails when the extras provider was not injected
            extrasProvider
            val intent = Intent(context, BiPActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            activity?.finish()
        } else {
            // Puts the cursor after any existing text.
            binding.etPhoneNumber.let {
                it.setSelection(
                    it.text.toString().length
                )
            }
        }

        super.onResume()

        // Installed here and removed in onPause, so the insets listener exists only while resumed.
        // requestApplyInsets delivers the current keyboard state immediately instead of waiting
        // for the next change.
        requireActivity().window.let {
            KeyboardUtils.setWindowInsetsListener(
                it,
                keyboardListener,
                insetsHelper
            )
        }
        requireActivity().window.decorView.requestApplyInsets()
    }

    override fun onPause() {
        super.onPause()

        requireActivity().window.let { KeyboardUtils.clearWindowInsetsListener(it) }
    }

    override fun onStop() {

        // Restores the button area and hides the keyboard before stopping, so the layout does not
        // stay in its keyboard state.
        if (isKeyboardShown) {
            adjustLayoutHeight(false)
            clearPhoneFocus()
        }

        super.onStop()
    }

    fun clearPhoneFocus() {
        binding.etPhoneNumber.clearFocus()
        KeyboardUtils.hideKeyboard(requireContext(), binding.etPhoneNumber, true)
    }

    override fun onDestroyView() {
        // Links are cleared while the binding is still valid, before super destroys the view.
        binding.tvTerms.let { TextLinkUtils.clear(it) }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    // Lifecycle methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adding a listener to a ViewTreeObserver that is no longer alive throws
        // IllegalStateException.
        binding.container.viewTreeObserver.let {
            if (it.isAlive) {
                it.addOnGlobalLayoutListener(RegisterGlobalLayoutListener(this, 0))
            }
        }

        binding.tvWelcomeTitle.let {
            it.text = StringFormatter.format(
                requireContext(),
                R.string.terms_screen_title,
                ResourceStrings.get(
                    R.string.postfix_1,
                    requireContext()
                )
            )
        }

        binding.ivLogo.let {
            it.setOnLongClickListener(RegisterLongClickListener(this))
        }

        // Terms with link
        binding.tvTerms.let {
            it.text = SpannableTextBuilder(0)
                .apply {
                    appendColored(
                        StringFormatter.format(
                            requireContext(),
                            R.string.terms_of_use_link,
                            ResourceStrings.get(
                                R.string.postfix_4,
                                requireContext()
                            )
                        ), R.attr.themeActionColor, null
                    )
                }
                .build()
            it.setOnClickListener(RegisterClickListener(this, 0))
        }

        // Theme

        applyTheme(ThemeStore.currentTheme())

        // Listeners

        // Phone number
        binding.etPhoneNumber.let {
            it.setOnFocusChangeListener(RegisterFocusChangeListener(this))

            it.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE)

            it.setOnEditorActionListener(RegisterEditorActionListener(this))
        }

        // Buy virtual number
        binding.buyVirtualNumber.let {
            // Fails when the release configuration was not injected
            release

            it.visibility = View.VISIBLE

            it.setOnClickListener(RegisterClickListener(this, 1))
        }

        // Next
        binding.btnRegisterSend.let {
            it.setOnClickListener(RegisterClickListener(this, 2))
        }

        // CountryCode/BiP number
        binding.tvCountryCode.let {
            it.setOnClickListener(RegisterClickListener(this, 3))
        }

        // CountryCode/BiP number
        detectSimCountry()
        // Phone number
        binding.etPhoneNumber.let {
            // distinctUntilChanged means setTextSize runs only when the length crosses the size
            // threshold, not on every keystroke. The country code is kept the same size as the
            // number.
            it.textChanges()
                .map(this::getPhoneNumberTextSize)
                .distinctUntilChanged()
                .subscribe { textSize ->
                    binding.etPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    binding.tvCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                .also { disposables.add(it) }
        }

        // Fails when the release configuration was not injected
        release

        // CountryCode/BiP number
        binding.tvCountryCode.let {
            // RxBinding emits the current text on subscribe, so this decides visibility right
            // away. It overrides the VISIBLE set earlier whenever the prefix is the Pakistan or
            // Uzbekistan one.
            it.textChanges()
                .subscribe { text ->
                    val code = text.toString()
                    ViewUtils.setVisible(
                        !(code == "+" + CountryCodeUtils.PAKISTAN.prefix || code == "+" + CountryCodeUtils.UZBEKISTAN.prefix),
                        binding.buyVirtualNumber
                    )
                }
                .also { disposables.add(it) }
        }

        // External result
        setFragmentResultListener("EXTRA_COUNTRY_CODE") { _, bundle ->
            binding.container.post(RegisterFragmentRunnable(this, 0))

            // The country result is applied 150 ms after the container runnable is posted.
            Handler(Looper.getMainLooper()).postDelayed(CountryResultRunnable(this, bundle), 150L)
        }

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val listener = onboardingListener ?: return@launch
            // This cast and the one in the permission block throw if the listener is not an
            // OnboardingActivity.
            val events = (listener as OnboardingActivity).viewModel.events ?: return@launch
            events.collect(FragmentFlowCollector(this@RegisterPhoneNumberFragment, 2))
        }

        binding.buttonContainer.addOnLayoutChangeListener(RegisterLayoutChangeListener(this, 0))

        binding.container.addOnLayoutChangeListener(RegisterLayoutChangeListener(this, 1))

        // Handle permissions
        onboardingListener?.let {
            val activity = it as OnboardingActivity
            if (!activity.permissionsEnabled) {
                activity.viewModel.onEvent(PermissionStepSkipped)
            } else {
                val permissionProvider = activity.permissionManager
                // The checks run in order: the API 29 group first, then SMS reading below Android
                // R (API 30), then READ_PHONE_NUMBERS support, and otherwise only
                // READ_PHONE_STATE.
                val permissions = if (DeviceChecks.usesApi29TelephonyPermissions(activity)) {
                    PermissionGroups.TELEPHONY_API_29_AND_UP_PERMISSIONS
                } else if (DeviceUtils.isSmsReadingSupported() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    arrayOf("android.permission.READ_PHONE_STATE", "android.permission.READ_SMS")
                } else if (SdkChecks.supportsReadPhoneNumbers()) {
                    arrayOf(
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_PHONE_NUMBERS"
                    )
                } else {
                    arrayOf("android.permission.READ_PHONE_STATE")
                }
                permissionProvider.request(activity.permissionCallback, *permissions)
            }
        }

        setKeyboardAnchorView(binding.btnRegisterSend)

        // Analytics
        val analytics = viewModel.analytics as RegistrationAnalyticsImpl
        (analytics.logger as AnalyticsLogger).logScreen("RegisterStart", null, analytics.statistics, false)
    }

    override fun onThemeChanged(theme: BipTheme) {
        super.onThemeChanged(theme)
        applyTheme(theme)
    }

    // Methods

    fun applyTheme(theme: BipTheme) {
        binding.tvCountryCode.let {
            it.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ThemeUtils.getTintedDrawable(
                    theme,
                    R.drawable.ic_arrow_down,
                    R.attr.themeActionColor
                ),
                null
            )
        }

        // Terms links use ThemedSpans, which must be recoloured for the new theme. The view is
        // redrawn only if at least one span was found.
        for (view in arrayListOf<TextView>(binding.tvTerms)) {
            val text = view.text
            if (text is Spanned) {
                val spans = text.getSpans(
                    0,
                    text.length,
                    ThemedSpan::class.java
                )

                for (span in spans) {
                    span.applyTheme(theme)
                }

                if (spans.isNotEmpty()) {
                    view.invalidate()
                }
            }
        }

        // The builder is reused. The unselected border (stroke 1) must be built before the width
        // and colour change for the selected one (stroke 2).
        val borderBuilder = BorderDrawableBuilder(null, theme)
        borderBuilder.setCornerRadius(4f)
        borderBuilder.setStrokeWidth(1f)
        borderBuilder.setStrokeColor(R.attr.themeWelcomeBorderColor)
        val primaryBorder = borderBuilder.build()
        borderBuilder.setStrokeWidth(2f)
        borderBuilder.setStrokeColor(R.attr.themeActionColor)
        val primaryBorderSelected = borderBuilder.build()

        binding.phoneNumberContainer.let {
            val selector = CheckboxDrawableBuilder(null, theme)
            selector.normalState.drawable = primaryBorder
            selector.activeState.drawable = primaryBorderSelected
            it.background = selector.build()
        }
    }

    fun updateCountryPrefix() {
        val country = viewModel.resolveCountry()
        // No selected country leaves the prefix empty.
        binding.tvCountryCode.text = country?.prefix ?: ""
    }

    /**
     * The SIM country is resolved once per view model: cached value, then the "SIM_COUNTRY"
     * preference, then the telephony manager, then "TR". An empty string from the telephony
     * manager is kept as is, so the lookup runs again on the next call.
     */
    fun detectSimCountry() {
        if (viewModel.selectedCountryIso.isEmpty()) {
            val context = requireContext()
            var simCountryCode = SimUtils.getPreferences(context)
                .getString("SIM_COUNTRY", null)

            if (simCountryCode.isNullOrEmpty()) {
                simCountryCode = runCatching {
                    // Locale.ROOT keeps uppercasing independent of the device locale, so ISO codes
                    // stay ASCII. runCatching turns any failure here into null.
                    SimUtils.getTelephonyManager(context)?.simCountryIso?.uppercase(Locale.ROOT)
                }.getOrNull()
            }

            viewModel.selectedCountryIso = simCountryCode ?: "TR"
            Logger.i("RegisterPhoneNumberFragment", "simCountryISO: $simCountryCode")
        }

        // Runs even when the country was already known, so the prefix view always reflects the
        // current selection.
        updateCountryPrefix()
    }

    fun register(data: RegistrationData) {
        viewModel.register(data)
            .compose(RxTransformers.applySchedulers())
            .compose(ProgressTransformer(activity as? ProgressHost))
            .subscribe({ bean: SendAuthCodeResponseBean ->
                if (bean.msisdn != null && bean.password != null) {
                    val context = requireContext()
                    // Fails when the extras provider was not injected
                    extrasProvider
                    val intent = Intent(context, MyProfileActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    activity?.finish()
                } else {
                    val isVirtualNumber = bean.isVirtualNumber
                    val msisdn = data.msisdn
                    // Throwing inside the success lambda disposes the subscription, and RxJava
                    // passes the exception to the error lambda below, which shows the server error
                    // dialog.
                    require(msisdn.isNotEmpty()) { "MSISDN cannot be null or empty" }
                    // The selected country code takes precedence, and the code derived from the
                    // MSISDN is only a fallback.
                    var region = viewModel.countryPrefix
                    if (region.isEmpty()) {
                        region = MsisdnUtils.getCountryCodeFromMsisdn(msisdn)
                    }

                    val autoFilledNumber = viewModel.autoFilledNumber
                    val typedNumber = binding.etPhoneNumber.text.toString()
                    // AUTO when an auto-filled number was left unchanged, EDIT when it was
                    // altered, and MANUAL when nothing was auto-filled, including an empty string.
                    val fillType = if (!autoFilledNumber.isNullOrEmpty()) {
                        if (autoFilledNumber == typedNumber) FillMsisdnType.AUTO else FillMsisdnType.EDIT
                    } else {
                        FillMsisdnType.MANUAL
                    }
                    val analytics = viewModel.analytics as RegistrationAnalyticsImpl
                    (analytics.logger as AnalyticsLogger).logEventProperty(
                        fillType.text,
                        analytics.statistics,
                        "FillMSISDN",
                        "Type"
                    )

                    val provider = extrasProvider
                    val context = requireContext()
                    (provider as ExtrasProviderImpl).openVerificationCode(
                        context,
                        msisdn,
                        region,
                        null,
                        isVirtualNumber,
                        data.autoRegistrationEnabled,
                        data.autoRegistrationTimeoutInSeconds
                    )
                    activity?.finish()
                }
            }, { throwable: Throwable ->
                val context = requireContext()
                val title = if (throwable is BaseException) {
                    // Code 968 gets the generic error title, and every other failure is reported
                    // as a server error.
                    if (throwable.errorCode == 968) {
                        context.getString(R.string.error)
                    } else {
                        context.getString(R.string.server_error)
                    }
                } else {
                    context.getString(R.string.server_error)
                }
                DialogUtils.showErrorDialog(
                    context,
                    title,
                    ErrorMessages.build(
                        context,
                        StringFormatter.format(
                            context,
                            R.string.cannot_access_server_instructions,
                            getString(R.string.app_name)
                        ),
                        throwable
                    ),
                    null
                )
                Logger.i("RegisterPhoneNumberFragment", "registerServerError sent to Mixpanel. Type: Number")
                Logger.e("RegisterPhoneNumberFragment", "register for: " + data.msisdn, throwable)
            })
            .also { disposables.add(it) }
    }

    /**
     * Does nothing until a positive height has been recorded, and a negative value is reset to 0.
     * A visible keyboard uses savedHeight, and a hidden one goes back to defaultHeight.
     */
    fun adjustLayoutHeight(isKeyboardVisible: Boolean) {
        val height = savedHeight
        if (height <= 0) {
            savedHeight = 0
            return
        }
        binding.buttonContainer.layoutParams.height = if (!isKeyboardVisible) defaultHeight else height
        binding.buttonContainer.requestLayout()
        // Posted so the scroll runs after the new height has been laid out.
        binding.scrollContainer.post(RegisterFragmentRunnable(this, 1))
    }

    fun validateUserNumber() {
        // A country code is required before anything is validated or logged. The dialog's dismiss
        // callback handles the return to input.
        if (viewModel.countryPrefix.isEmpty()) {
            DialogUtils.showAlert(
                R.string.select_country_code,
                requireContext()
            )?.let {
                it.dismissListener = RegisterDialogCallback(this, 0)
            }
            return
        }

        val analytics = viewModel.analytics as RegistrationAnalyticsImpl
        (analytics.logger as AnalyticsLogger).logScreen("RegisterNumber", null, analytics.statistics, true)

        val rawNumber = binding.etPhoneNumber.text.toString()
        // Strips every non-digit, so "(532) 123-45 67" becomes "5321234567". With a country code
        // of "+90" the next line gives "905321234567", because the plus sign is removed after
        // joining.
        val cleanedPhoneNumber = Regex("\\D").replace(rawNumber, "")

        val rawNumberForRegistration = (viewModel.countryPrefix + cleanedPhoneNumber)
            .replace("+", "")

        if (cleanedPhoneNumber.isEmpty() || rawNumberForRegistration.isEmpty()) {
            DialogUtils.showMessage(
                R.string.warning,
                requireContext(),
                R.string.phone_is_empty
            )
        } else if (ConnectionUtils.isNotConnected(requireContext())) {
            ErrorDialogs.showNoConnection(requireContext())
        } else {
            val operatorInfo = SimUtils.getOperatorInfo(requireContext())
            viewModel.validateUserNumber(rawNumberForRegistration, operatorInfo)
                .compose(RxTransformers.applySchedulers())
                .compose(ProgressTransformer(activity as? ProgressHost))
                .doOnSubscribe {
                    // Hides the keyboard as soon as the request starts, before any result dialog
                    // appears.
                    clearPhoneFocus()
                }
                .subscribe({ bean: ValidateUserResponseBean ->
                    if (bean.isValid) {
                        val serverTimestamp = bean.serverTimestamp
                        // The server clock is updated before the timestamp is stored in
                        // RegistrationData.
                        ServerClock.update(serverTimestamp)

                        val data = RegistrationData(
                            bean.userNumber,
                            serverTimestamp,
                            bean.isAutoRegistrationEnabled(),
                            bean.autoRegistrationTimeoutInSeconds
                        )
                        Logger.i(
                            "RegisterPhoneNumberFragment",
                            "autoReg: " + bean.isAutoRegistrationEnabled() + ", timeout: " + bean.autoRegistrationTimeoutInSeconds
                        )

                        // When auto registration is enabled, the confirmation dialog is skipped
                        // and registration starts immediately.
                        if (bean.isAutoRegistrationEnabled()) {
                            register(data)
                        } else {
                            val phoneNumber = "+" + data.msisdn
                            val header = getString(R.string.confirm_phone_number_header)
                            // Range of the phone number line, after the header and the blank line
                            val start = header.length + 2
                            val end = phoneNumber.length + start
                            val textBuilder = SpannableTextBuilder(0)
                            textBuilder.text = StringBuilder(header).append("\n\n").append(phoneNumber)
                                .append("\n\n")
                                .append(getString(R.string.confirm_phone_number_message))
                            val colorAttr = R.attr.themeTextPrimaryColor
                            // Reuses a span already covering the range if the builder has one, so
                            // the number is styled only once.
                            val span = textBuilder.findSpan(start, end)
                            if (span != null) {
                                span.colorAttr = colorAttr
                                span.clickListener = null
                                span.text = SpannableTextBuilder.substring(start, end, textBuilder.text)
                                span.flags = span.flags or 4
                            } else {
                                val newSpan = TextSpanSpec(
                                    start,
                                    end,
                                    colorAttr,
                                    SpannableTextBuilder.substring(start, end, textBuilder.text),
                                    4
                                )
                                newSpan.flags = newSpan.flags or 4
                                textBuilder.spans.add(newSpan)
                            }
                            textBuilder.markRange(start, end)
                            val dialogMessage = textBuilder.build()

                            // build can return null. In that case nothing is shown and the flow
                            // stops here.
                            if (dialogMessage != null) {
                                BipDialogBuilder(requireContext()).apply {
                                    message = dialogMessage

                                    setMessagePadding(
                                        24f,
                                        24f,
                                        24f,
                                        10f
                                    )

                                    messageColorAttr = R.attr.themeOnboardingTextColor

                                    setPositiveButton(
                                        R.string.preview_dialog_button_pos,
                                        ConfirmNumberClickListener(this@RegisterPhoneNumberFragment, data)
                                    )

                                    setNegativeButton(
                                        R.string.edit,
                                        RegisterDialogCallback(this@RegisterPhoneNumberFragment, 1)
                                    )
                                }.show()
                            } else {
                                Logger.e(
                                    "RegisterPhoneNumberFragment",
                                    "showConfirmPhoneNumberDialog dialogMessage null",
                                    null
                                )
                            }
                        }

                        viewModel.logNumberValidationStatus(NumberValidationStatus.SUCCESS)
                    } else {
                        BipDialogBuilder(requireContext()).apply {
                            setTitle(R.string.warning)
                            setMessage(R.string.phone_is_not_valid)
                            // The dialog is not cancelable, so the dismiss callback is always
                            // reached through its own dismissal.
                            cancelable = false
                            autoDismiss = true
                            onDismiss = RegisterDialogCallback(this@RegisterPhoneNumberFragment, 2)
                        }.show()

                        Logger.e(
                            "RegisterPhoneNumberFragment",
                            "could not validate user rawNumber : $rawNumberForRegistration",
                            null
                        )
                        // FAIL_201 marks a number the server rejected, while FAIL below marks a
                        // request that failed.
                        viewModel.logNumberValidationStatus(NumberValidationStatus.FAIL_201)
                    }
                }, { throwable: Throwable ->
                    ErrorDialogs.showError(
                        requireContext(),
                        ErrorMessages.build(requireContext(), null, throwable),
                        4
                    )
                    Logger.e("RegisterPhoneNumberFragment", "validateUserNumber", throwable)
                    viewModel.logNumberValidationStatus(NumberValidationStatus.FAIL)
                })
                .also { disposables.add(it) }
        }
    }

    fun resetPhoneInput() {
        val analytics = viewModel.analytics as RegistrationAnalyticsImpl
        (analytics.logger as AnalyticsLogger).logEvent(analytics.statistics, "VerificationChangeNumber")

        val tf = binding.etPhoneNumber.text

        // The cursor moves to the end only when there is text. The follow-up runnable runs 150 ms
        // later either way.
        if (!tf.isNullOrEmpty()) {
            binding.etPhoneNumber.let { it.setSelection(it.text.toString().length) }
        }

        binding.etPhoneNumber.postDelayed(RegisterFragmentRunnable(this, 2), 150L)
    }

    private fun getPhoneNumberTextSize(text: CharSequence): Float {
        // Counts the raw text, separators included. "5321234567" (10) stays big, while "532 123 45
        // 67" (13) switches to small.
        val dimension = if (text.length < 11) {
            R.dimen.phone_number_text_size_big
        } else {
            R.dimen.phone_number_text_size_small
        }
        return resources.getDimension(dimension)
    }
}
