/*
 * Runs the one-time-code step of a phone login flow. Each resume shows the phone number held by
 * EntryPhoneNumberFragment, resets the pin input and re-attaches observers on the shared
 * LoginStepViewModel. It also requests a code unless one is already marked as sent. A completed
 * pin is validated with the stored reference. onNextStep then moves the host LoginFragment to a
 * step chosen from the card-validation flag and authState. The fragment property must be assigned
 * before onResume or initListeners runs, because both read it.
 */
package com.galrator.ui.onboardingloginstep

import android.view.View
import com.galrator.base.BindingFragment
import com.galrator.remote.model.AuthState
import com.galrator.remote.model.SendOtpRequest
import com.galrator.remote.model.ValidateOtpRequest
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.GlobalData
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.login.LoginFragment
import com.galrator.ui.sendmoney.DetailFragment
import com.eltetra.R
import com.eltetra.databinding.FragmentValidatePhoneNumberBinding
import common.AccountUtils
import common.PhoneNumberFormatter
import common.RequestHeaderFactory
import common.ValidatePhoneNumberCallbacks
import common.ViewModelLocator
import common.show

class ValidatePhoneNumberFragment : BindingFragment<FragmentValidatePhoneNumberBinding>(), ValidatePhoneNumberCallbacks {

    /**
     * Filled from accountResult. If it is still null, or holds any other state, onNextStep changes
     * no step unless card validation is required.
     */
    var authState: AuthState? = null
    /**
     * Stays empty until a successful internetResult arrives, and while it is empty a completed pin
     * is not sent for validation.
     */
    var otpReference: String = ""
    lateinit var viewModel: LoginStepViewModel
    lateinit var fragment: LoginFragment
    /**
     * Becomes true on any internetResult, whether or not it succeeded, so later resumes do not
     * request another code; markOtpSent can set it either way.
     */
    var otpSent = false

    override fun initViewModel() {
        viewModel = ViewModelLocator.get()
        viewModel.register(this)
    }

    override fun onViewReady(view: View) {
        binding.clear()
        AccountUtils.hideBackground(binding.background)
    }

    fun sendOtp() {
        viewModel.sendOtp(
            SendOtpRequest(
                RequestHeaderFactory.create(),
                PhoneNumberFormatter.format(EntryPhoneNumberFragment.phoneNumber)
            )
        )
    }

    override fun onResume() {
        super.onResume()
        val phoneNumber = EntryPhoneNumberFragment.phoneNumber
        with(binding) {
            var formattedPhoneNumber = ""
            formattedPhoneNumber += "("
            // The number must have at least 10 characters or substring throws; for example
            // "0123456789" becomes "(012) 345 67 89".
            formattedPhoneNumber += phoneNumber.substring(0, 3)
            formattedPhoneNumber += ") "
            formattedPhoneNumber += phoneNumber.substring(3, 6)
            formattedPhoneNumber += " "
            formattedPhoneNumber += phoneNumber.substring(6, 8)
            formattedPhoneNumber += " "
            formattedPhoneNumber += phoneNumber.substring(8, 10)

            setPhoneNumber(formattedPhoneNumber)

            pinLayout.resetInput()
            pinLayout.clearInput()
        }

        // Old observers are removed first so that repeated resumes do not stack duplicate handlers
        // on the same LiveData.
        viewModel.accountResult.removeObservers(this)
        viewModel.internetResult.removeObservers(this)
        viewModel.accountResult.observe(this) { response ->
            authState = response.authState
        }
        viewModel.internetResult.observe(this) { response ->
            otpSent = true
            if (response.success) {
                otpReference = response.data.otpResponse.otpReferenceId.toString()
            }
        }

        if (!otpSent) {
            sendOtp()
        }

        // The flag is compared as the string "true", so any other text leaves the edit icon hidden
        // here.
        if (fragment.registeredFlag == "true") {
            binding.ivEditPhone.show()
        }
        fragment.setStepActive(true)
        LoginFragment.currentStep = 1

        DetailFragment.currentUrl = phoneNumber
    }

    override fun onInitResponse(initResponse: InitResponse) {}

    override fun onError() {}

    override fun onIdReceived(id: String) {}

    override fun onNextStep() {
        viewModel.navigator?.hideProgress()
        // Card validation takes priority over authState and always leads to step 5.
        if (GlobalData.getAccountResponse.doCardValidation) {
            fragment.setCardValidationRequired(true)
            fragment.setStep(5)
        } else {
            if (authState == AuthState.WAITING_PIN_VALIDATION) {
                fragment.pinValidationPending = true
                fragment.setStep(4)
            } else if (authState == AuthState.WAITING_REGISTRATION) {
                fragment.setStep(2)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_validate_phone_number

    override fun initListeners() {
        binding.pinLayout.tvReplyButton.setOnClickListener {
            binding.pinLayout.clearInput()
            sendOtp()
        }
        binding.pinLayout.tvPasswordErrorShort.setOnClickListener {
            sendOtp()
        }

        // Validation runs only when the listener reports a full pin and an OTP reference has been
        // received.
        binding.pinLayout.setOnCompleteListener { isComplete ->
            if (isComplete) {
                if (otpReference.isNotEmpty()) {
                    viewModel.validateOtp(ValidateOtpRequest(RequestHeaderFactory.create(),
                        binding.pinLayout.pin,
                        otpReference))
                }
            }
        }
        if (fragment.isEditPhoneEnabled) {
            binding.ivEditPhone.show()
        }

        binding.ivEditPhone.setOnClickListener {
            fragment.setStep(6)
        }
    }

    override fun onRetry() {}

    override fun onPinRequired() {}

    override fun onValidatePinResponse(validatePinResponse: ValidatePinResponse) {}

    override fun onLoginSuccess() {}

    /**
     * Setting this to false makes the next onResume request a fresh code.
     */
    override fun markOtpSent(otpSent: Boolean) {
        this.otpSent = otpSent
    }

    companion object {

        const val ZERO = 0
    }
}
