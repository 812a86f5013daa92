/*
 * Collects a phone number as the first login step. bindViews gives the view model to the binding
 * and watches the number field, keeping numberValid and the next button's style in step with the
 * length typed. setListeners sets either a hint or a title depending on
 * LoginFragment.showNumberHint, and onResume marks this as the first step. Every LoginStepListener
 * callback here is empty.
 */
package com.galrator.ui.onboardingloginstep

import android.view.View
import com.galrator.base.BindingFragment
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.login.LoginFragment
import com.eltetra.R
import com.eltetra.databinding.FragmentEntryPhoneNumberBinding
import common.LoginStepListener
import common.ViewModelFactory
import common.applyBackgroundTint
import common.vectorDrawable

class EntryPhoneNumberFragment : BindingFragment<FragmentEntryPhoneNumberBinding>(), LoginStepListener {

    override fun getLayoutId(): Int = R.layout.fragment_entry_phone_number
    lateinit var fragment: LoginFragment
    internal lateinit var viewModel: LoginStepViewModel
    companion object{
        /**
         * Shared by all instances through the companion object; nothing in this class assigns it.
         */
        var phoneNumber = ""
    }
    /**
     * True only while the last reported number has exactly 10 characters.
     */
    var numberValid = false

    override fun initViewModel() {
        viewModel = ViewModelFactory.loginStepViewModel()
        viewModel.setListener(this)
    }

    override fun setListeners() {
        binding!!.btnNext.setOnClickListener {
            binding!!.onNextClick()
        }

        // Reads the lateinit `fragment`, so it must be assigned before setListeners runs.
        if(fragment.showNumberHint){
            binding!!.numberEntryEt.editText.hint = "5xx xxx xx xx"
        }else{
            binding!!.numberEntryEt.setTitle("Telefon numaran\u0131z\u0131 girin")
        }

    }

    override fun bindViews(view: View) {
        binding!!.viewModel = viewModel
        binding!!.numberEntryEt.onNumberChanged {
            // Exactly 10 characters, e.g. "5xxxxxxxxx", sets numberValid and activates the button;
            // 9 or 11 characters clear both.
            if(it.length == 10){
                numberValid = true
                binding!!.btnNext.setBackgroundDrawable(
                    vectorDrawable(R.drawable.back_aqua_outline, requireContext())
                )
                binding!!.btnNext.setTextColor(resources.getColor(R.color.charcoal_grey))
            }else{
                numberValid = false
                binding!!.btnNext.setBackgroundResource(R.drawable.back_gray_outline)
                binding!!.btnNext.setTextColor(resources.getColor(R.color.blue_grey))
            }
        }
        binding!!.background.applyBackgroundTint()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this step flags it as first again and resets the
        // shared page counter to 0.
        fragment.setFirstStep(true)
        LoginFragment.pageCount = 0
    }

    override fun onCancelled() { }

    override fun onIdReceived(id: String) { }

    override fun onValidatePinResponse(validatePinResponse: ValidatePinResponse) {}

    override fun onFailed() {}

    override fun onStatusChanged(enabled: Boolean) {}

    override fun onCompleted() {}

    override fun onInitResponse(response: InitResponse) {}

    override fun onShowLoading() { }

    override fun onHideLoading() { }

}
