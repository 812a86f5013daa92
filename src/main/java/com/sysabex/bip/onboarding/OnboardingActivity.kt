/*
 * Hosts the onboarding flow, a single container that swaps full-screen fragments for phone number
 * entry, country picking and terms of use, and also opens a browser bottom sheet. On first
 * creation, it reads an intent extra naming the screen to open. Later navigation arrives from
 * hosted screens through the public show and replace methods, and every swap goes through
 * instantiateFragment and replaceFragment. It also runs the phone-permission request, which either
 * goes to the system or, when disabled, is reported to the view model as skipped. Permission
 * results are forwarded to both permission managers.
 */
package com.sysabex.bip.onboarding

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.di.ComponentHolder
import com.sysabex.bip.di.features.DebugProvider
import com.sysabex.bip.group.poll.ui.view.DispatchRunnable
import com.sysabex.bip.feature_onboarding.countrypick.CountryPickerFragment
import com.sysabex.bip.onboarding.data.OnboardingExtrasProvider
import com.sysabex.bip.onboarding.phonenumber.PhoneNumberHost
import com.sysabex.bip.feature_onboarding.phonenumber.RegisterPhoneNumberFragment
import com.sysabex.bip.onboarding.terms.BrowserBottomSheetFragment
import com.sysabex.bip.onboarding.terms.FragmentType
import com.sysabex.bip.feature_onboarding.terms.TermsOfUseFragment
import com.sysabex.bip.theme.components.BipThemeActivity
import com.sysabex.bip.theme.dialogs.BipThemeProgressDialog
import com.sysabex.bip.theme.entity.ThemeConfig
import com.sysabex.bip.utils.DisposableUtils
import com.sysabex.biputil.CompressorFeatureFlags
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.permission.PermissionConstants
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.biputil.permission.PermissionRequester
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
import com.sysabex.biputil.updateDetector.UpdateDetector
import com.sysabex.channels.ui.viewmodel.createchannel.BuildFlags
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OnboardingActivity : BipThemeActivity(), PhoneNumberHost, LifecycleOwnerCallback,
    PermissionRequester {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * This is resolved lazily, and the factory lambda is read on first access, so nothing may
     * touch viewModel before onCreate assigns viewModelFactory.
     */
    val viewModel: OnboardingViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var extrasProvider: OnboardingExtrasProvider

    @Inject
    lateinit var debugProvider: DebugProvider

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val progressDialog: BipThemeProgressDialog by lazy { BipThemeProgressDialog(this, this) }
    override val permissionManager: PermissionManager by lazy { PermissionManager(this) }
    /**
     * This is kept apart from permissionManager, so the startup log-storage request does not share
     * a manager with the phone permission flow.
     */
    private val debugPermissionManager: PermissionManager by lazy { PermissionManager(this) }
    /**
     * This is registered with DisposableUtils in onCreate and disposed in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * When false, requestPermission sends SkipPermissionRequest to the view model instead of
     * asking the system.
     */
    var permissionsEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependency injection from the application component
        val component = (applicationContext as ComponentHolder).component
        // The injected fields are filled by hand from the application component, and this must
        // happen before viewModel is first read further down in onCreate.
        extrasProvider = component.onboardingExtrasProvider.get()
        debugProvider = component.debugProvider.get()
        viewModelFactory = component.viewModelFactory()
        component.initializeDependencies()
        DisposableUtils.register(this, compositeDisposable, "OnboardingActivity")
        setContentView(R.layout.activity_onboarding_container)
        // On recreation, the fragment manager restores the existing fragments itself, so adding
        // the start screen again would stack a duplicate.
        if (savedInstanceState == null) {
            // An unknown or missing screen name falls to the else branch, which opens phone number
            // entry the same way its own branch does: with the intent extras and no back-stack
            // entry.
            when(intent.getStringExtra("EXTRA_OPEN_SCREEN_NAME")) {
                RegisterPhoneNumberFragment::class.java.name -> {
                    replaceFragment(instantiateFragment(RegisterPhoneNumberFragment::class.java.name).apply {
                        arguments = intent.extras
                    }, addToBackStack = false)
                }
                CountryPickerFragment::class.java.name -> showCountryPicker(null)
                // Only the terms screen is pushed onto the back stack at startup, and it is the
                // only branch that logs a screen view.
                TermsOfUseFragment::class.java.name -> {
                    val isUpdatedTerm = intent.getBooleanExtra("EXTRA_UPDATED_TERMS", false)
                    replaceFragment(instantiateFragment(TermsOfUseFragment::class.java.name).apply {
                        arguments = bundleOf("EXTRA_UPDATED_TERMS" to isUpdatedTerm)
                    }, addToBackStack = true)
                    viewModel.analytics.logger.logScreenView("RegisterTermsConditions", false)
                }
                else -> {
                    replaceFragment(instantiateFragment(RegisterPhoneNumberFragment::class.java.name).apply {
                        arguments = intent.extras
                    }, addToBackStack = false)
                }
            }
        }
        val updateDetector = UpdateDetector.getInstance()
        // The update check is handed to the detector's own executor rather than run inline in
        // onCreate.
        updateDetector.executor.execute(DispatchRunnable(updateDetector, applicationContext, 24))
        // Debug builds may ask for storage access to save logs at startup
        if (!BuildFlags.isReleaseBuild() && PreferenceHelper.getBoolean("SAVE_LOGS_AT_STARTUP", false)) {
            // Devices using media permissions get that set; otherwise the request is a single
            // storage permission, read or write depending on ViewUtils.
            debugPermissionManager.request(OnboardingCallback(this, 1), *if (ViewUtils.usesMediaPermissions()) PermissionConstants.MEDIA_PERMISSIONS else {
                if (ViewUtils.usesReadStoragePermission()) arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE) else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            })
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy ends the subscriptions while the activity is still in
        // its destroy callback.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Only the type's int value travels in the bundle, so the sheet must map it back to a
     * FragmentType.
     */
    fun showBrowserSheet(fragmentType: FragmentType) {
        val bundle = Bundle().apply {
            putInt("extra_fragment_type", fragmentType.value)
        }
        BrowserBottomSheetFragment().apply {
            arguments = bundle
            show(supportFragmentManager, "OnboardingActivity")
        }
    }

    /**
     * With a null code, the picker gets no arguments at all, and that is what onCreate's
     * country-picker branch passes.
     */
    fun showCountryPicker(countryCode: String?) {
        replaceFragment(instantiateFragment(CountryPickerFragment::class.java.name).apply {
            if (countryCode != null) {
                arguments = bundleOf("EXTRA_COUNTRY_CODE" to countryCode)
            }
        }, true)
    }

    fun requestPermission() {
        if (!permissionsEnabled) {
            viewModel.onAction(SkipPermissionRequest)
        } else {
            // The permission set is chosen in order. For example, on API 30 with the SMS flag on
            // and no full phone permissions, the R check fails, so the request is READ_PHONE_STATE
            // plus READ_PHONE_NUMBERS if supported, else READ_PHONE_STATE alone.
            permissionManager.request(permissionCallback, *if (ViewUtils.usesFullPhonePermissions(this)) PermissionConstants.PHONE_PERMISSIONS else {
                if (CompressorFeatureFlags.isSmsPermissionEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS)
                } else {
                    if (ViewUtils.supportsPhoneNumbersPermission()) {
                        arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
                    } else {
                        arrayOf(Manifest.permission.READ_PHONE_STATE)
                    }
                }
            })
        }
    }

    fun instantiateFragment(className: String): Fragment {
        // Creating fragments through the manager's fragment factory uses the same path the manager
        // takes when it restores fragments.
        return supportFragmentManager.fragmentFactory.instantiate(OnboardingActivity::class.java.classLoader!!, className)
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        // The class name serves as both the fragment tag and the back-stack entry name, so a
        // screen can be found or popped by its class name.
        val className = fragment::class.java.name
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, className)
        if (addToBackStack) {
            transaction.addToBackStack(className)
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit()
    }

    override val themeConfig: ThemeConfig
        get() = ThemeConfig(R.attr.themeColor0, true)

    override fun getActivity(): Activity = this

    override fun showProgress(visible: Boolean) {
        // A finishing activity neither shows nor dismisses the dialog.
        if (isFinishing) {
            return
        }

        if (visible) {
            // This is set on every show, so the user cannot cancel the progress dialog.
            progressDialog.setCancelable(false)
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result goes to both managers; matching it to the request that produced it is left
        // to each manager.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        debugPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * This callback is passed to every phone permission request made by requestPermission.
     */
    val permissionCallback = OnboardingCallback(this, 3)
}
