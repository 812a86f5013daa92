/*
 * Sends a signed init request as soon as the splash view is created, then routes according to the
 * returned auth state. The request goes through LoginStepViewModel, which calls back into
 * initResponse. initResponse stores the response globally, saves its auth token, and navigates to
 * LOGIN with "true" or "false", first fetching the account for states that wait for registration
 * or PIN validation. onRetryRequested resends the whole request, and most other callbacks do
 * nothing.
 */
package com.galrator.ui.splash

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.galrator.base.BaseFragment
import com.galrator.base.BindingFragment
import com.galrator.remote.model.AuthState
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.GlobalData
import com.galrator.remote.model.init.InitRequest
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.onboardingloginstep.EntryPhoneNumberFragment
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.ui.sendmoney.DetailFragment
import com.galrator.utils.AppHolder
import com.eltetra.R
import com.eltetra.databinding.FragmentSplashBinding
import common.HashCalculator
import common.LoginCallbacks
import common.SessionPrefs
import common.SplashCallbacks
import common.ViewModels
import common.createHeader
import common.saveAuthToken

class SplashFragment :
    BindingFragment<FragmentSplashBinding>(), LoginCallbacks, SplashCallbacks {

    lateinit var viewModel: LoginStepViewModel
    lateinit var mFragment: DetailFragment

    override fun getLayoutId(): Int = R.layout.fragment_splash

    override fun setupViewModel() {
        viewModel = ViewModels.loginStepViewModel()
        viewModel.register(this)
    }

    override fun setupViews() = Unit

    override fun onViewCreated(view: View) {
        mFragment = DetailFragment.mDetailFrafment
        requestInit()
        BaseFragment.applyWindowInsets(requireContext(), requireView())
    }

    override fun onLoadingChanged(isLoading: Boolean) = Unit

    /**
     * Network type is derived as in the SIM check: an active connected TYPE_MOBILE (0) network
     * gives "MOBILE", anything else, including no network, gives "WIFI".
     */
    fun requestInit() {
        val headerRequest = AppHolder.lazyViewModel.createHeader()

        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

        val isMobileActive = networkInfo?.let {
            it.isConnected && it.type == 0
        } ?: false

        val networkType = if (isMobileActive) "MOBILE" else "WIFI"

        val initRequest = InitRequest(headerRequest, networkType, null, "", "tr")
        val secretKey = SessionPrefs.hashKey()
        // The hash is computed while hashData is still unset and assigned afterwards, so it never
        // covers its own field.
        val hashedData = HashCalculator(16, 0).calculate(initRequest, secretKey)
        initRequest.hashData = hashedData

        // The trailing block, whenever getInit invokes it, routes to the INTERNET screen.
        viewModel.getInit(initRequest, false) {
            mFragment.navigateTo("INTERNET", "")
        }
    }

    override fun initResponse(response: InitResponse) {
        // The global is assigned first because the next line reads the token from it.
        GlobalData.initResponse = response

        SessionPrefs.prefs.saveAuthToken(GlobalData.initResponse.authToken)

        val currentUrl = DetailFragment.currentUrl
        // This path runs only when currentUrl is non-empty, the page is not yet loaded and the
        // state is WAITING_OTP_VALIDATION. It copies currentUrl into the phone number, changes the
        // global state to STEP_OTP, sends "true" and returns before the account fetch.
        if (!currentUrl.isNullOrEmpty()) {
            if (!DetailFragment.isPageLoaded) {
                if (response.authState == AuthState.WAITING_OTP_VALIDATION) {
                    EntryPhoneNumberFragment.phoneNumber =
                        DetailFragment.currentUrl.toString()

                    GlobalData.initResponse.authState = AuthState.STEP_OTP
                    sendLoginState("true")
                    return
                }
            }
        }

        // For example, WAITING_REGISTRATION fetches the account and then sends "false", and
        // WAITING_PIN_VALIDATION fetches it and then sends "true". Any other state, including an
        // OTP wait that missed the guard above, sends "true" at once.
        if (response.authState == AuthState.WAITING_REGISTRATION) {
            viewModel.getAccount { sendLoginState("false") }
        } else if (response.authState == AuthState.WAITING_PIN_VALIDATION) {
            viewModel.getAccount { sendLoginState("true") }
        } else {
            sendLoginState("true")
        }
    }

    override fun onLoadFailed() = Unit

    override fun onDataLoaded() = Unit

    override fun onShowProgress() = Unit

    override fun onValidatePinResponse(validatePinResponse: ValidatePinResponse) = Unit

    /**
     * A retry rebuilds the request, so the network type and the hash reflect the current
     * connection.
     */
    override fun onRetryRequested() {
        requestInit()
    }

    override fun onIdReceived(id: String) = Unit

    override fun onCancel() = Unit

    override fun onTimeout() = Unit

    /**
     * The flag travels as the string argument of the LOGIN route.
     */
    fun sendLoginState(isLoginCompleted: String) {
        mFragment.navigateTo("LOGIN", isLoginCompleted)
    }
}
