/*
 * Runs the pin entry step of the login flow. On each resume it chooses a 4- or 6-digit pin length
 * from GlobalData's account response, sets the titles and the forgot-pin link, and styles the next
 * button by how many characters have been typed. The next button calls the binding's onNextClick.
 * Results come back through the LoginStepListener callbacks that initViewModel registers on the
 * LoginStepViewModel. onValidatePinResponse then routes on the response code through the
 * LoginFragment held in `fragment`, which must be assigned before a response arrives.
 */
package com.galrator.ui.onboardingloginstep

import android.os.Bundle
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.galrator.base.BaseFragment
import com.galrator.base.BaseWebFragment
import com.galrator.base.BindingFragment
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.GlobalData
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.dialog.SuspendedDialogFragment
import com.galrator.ui.login.LoginFragment
import com.eltetra.R
import com.eltetra.databinding.FragmentEntryPasswordBinding
import common.LoginStepListener
import common.ViewModelFactory
import common.WebHistory
import common.addSpan
import common.applyBackgroundTint
import common.bold
import common.colorText
import common.vectorDrawable

class EntryPasswordFragment : BindingFragment<FragmentEntryPasswordBinding>(),
    LoginStepListener {
    companion object {
        /**
         * Set to the typed pin only after a successful 4-digit validation; it sits in the
         * companion object, so every instance shares it and it outlives this fragment.
         */
        var savedPassword: String = ""
    }

    override fun getLayoutId(): Int = R.layout.fragment_entry_password
    internal lateinit var viewModel: LoginStepViewModel
    lateinit var fragment: LoginFragment
    /**
     * Starts at 6, and this class only ever changes it to 4, in onResume, when the last valid pin
     * length was 4.
     */
    internal var maxPinLength = 6

    override fun onResume() {
        super.onResume()

        if (GlobalData.getAccountResponse.lastValidPinLenght == 4) {
            maxPinLength = 4
            binding!!.createPassEt.setMaxlength(maxPinLength)
        }

        // Any length other than 4 is shown as 6, so the title text follows maxPinLength only for
        // these two values.
        val pin = if (maxPinLength == 4) 4 else 6
        binding!!.createPassEt.setTitle("$pin haneli \u015fifrenizi girin")
        binding!!.titleTv.text =
            "$pin haneli \u015fifrenizi girip Nakitmatik\u2019i kullanmaya ba\u015flay\u0131n!"

        val forgetPin = colorText(resources.getColor(R.color.aqua), "\u015eifremi Unuttum")
            .bold()
            .addSpan(UnderlineSpan())

        binding!!.retryCodeSendTv.text =
            forgetPin

        binding!!.background.applyBackgroundTint()

        binding!!.createPassEt.setIconVisible(false)

        // Whenever the suspend message is non-empty, the suspended dialog opens on every resume,
        // each time with an empty argument bundle.
        if (!GlobalData.suspendMessage.isNullOrEmpty()) {
            val suspendedFragment = SuspendedDialogFragment()
            suspendedFragment.arguments = Bundle()
            suspendedFragment.show(parentFragmentManager, null)
        }

        // Writes 4 into LoginFragment's shared page counter each time this step resumes.
        LoginFragment.pageCount = 4


        // The button is active only when the length is exactly maxPinLength, for example 4 of 4
        // after a last valid 4-digit pin; shorter or longer input reverts it to the gray style.
        binding!!.createPassEt.onTextChanged {
            val pass = savedPassword
            val length = binding!!.createPassEt.text.length


            if (length == maxPinLength) {
                binding!!.btnNext.setBackgroundDrawable(
                    vectorDrawable(R.drawable.back_aqua_outline, requireContext())
                )
                binding!!.btnNext.setTextColor(resources.getColor(R.color.charcoal_grey))
            } else {
                binding!!.btnNext.setBackgroundResource(R.drawable.back_gray_outline)
                binding!!.btnNext.setTextColor(resources.getColor(R.color.blue_grey))
            }
        }
    }

    override fun onCancelled() {}

    override fun onIdReceived(id: String) {}

    override fun onValidatePinResponse(validatePinResponse: ValidatePinResponse) {
        // Code "0" means success: a 4-digit pin is saved and the login moves to step 2 as
        // validated, while a 6-digit pin sends the detail fragment straight to a named page.
        if (validatePinResponse.responseHeader.responseCode == "0") {
            BaseFragment.hideKeyboard(requireContext(), requireView())
            val webView = BaseWebFragment.webView
            WebHistory.clear()
            // Flags the detail fragment as loading before any of the navigation branches below.
            fragment.getDetailFragment().isLoading = true
            if (maxPinLength == 4) {
                savedPassword = binding!!.createPassEt.text
                fragment.setPinValidated(true)
                fragment.showStep(2)
            } else {
                // Operator 1 goes to the SIM check page; every other operator goes to the
                // completed page.
                if (GlobalData.getAccountResponse.operatorId == 1) {
                    fragment.getDetailFragment().navigateTo(
                        "SIM_CHECK_PROGRESS",
                        ""
                    )
                } else {
                    fragment.getDetailFragment().navigateTo(
                        "LOGIN_COMPLETED",
                        ""
                    )
                }
            }
        } else if (validatePinResponse.responseHeader.responseCode == "3028") {
            // Code "3028" shows the server's display text in red and leaves the user on this step.
            binding!!.errorTv.text =
                validatePinResponse.responseHeader.displayText
            binding!!.errorTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
        } else if (validatePinResponse.responseHeader.responseCode == "4107") {
            // Code "4107" takes the same route as the 4-digit success but does not save the pin;
            // any other code changes nothing here.
            BaseFragment.hideKeyboard(requireContext(), requireView())
            val webView = BaseWebFragment.webView
            WebHistory.clear()
            fragment.getDetailFragment().isLoading = true
            fragment.setPinValidated(true)
            fragment.showStep(2)
        }
    }

    override fun onFailed() {}

    override fun onStatusChanged(enabled: Boolean) {}

    override fun onCompleted() {}

    override fun onInitResponse(response: InitResponse) {}

    /**
     * bindViews reads the lateinit viewModel, so this has to run first; registering this fragment
     * as the listener is what delivers onValidatePinResponse.
     */
    override fun initViewModel() {
        viewModel = ViewModelFactory.loginStepViewModel()
        viewModel.setListener(this)

    }

    override fun onShowLoading() {}

    override fun onHideLoading() {}

    override fun setListeners() {
        binding!!.btnNext.setOnClickListener {
            binding!!.onNextClick()
        }

        binding!!.retryCodeSendTv.setOnClickListener {
        }

        binding!!.rootLayout.setOnClickListener {
        }

    }

    override fun bindViews(view: View) {
        binding!!.viewModel = viewModel
    }
}
