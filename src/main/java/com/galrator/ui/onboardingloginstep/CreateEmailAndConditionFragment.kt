/*
 * Runs the registration step where the user enters an email and accepts the consent texts. Three
 * consent paragraphs are built from GlobalData.languages, and parts of them become clickable
 * through MessageRepositoryImpl with indices 0 to 3. The next button uses the same class with
 * index 4. The button's colours follow isValidEmail, which the email and agreement-checkbox
 * listeners both run. submitRegistration sends a RegisterRequest through the shared
 * LoginStepViewModel. onAccountReady picks the next page from the account's operatorId. The
 * fragment property must be assigned before onResume or onAccountReady runs.
 */
package com.galrator.ui.onboardingloginstep

import android.view.View
import android.widget.TextView
import com.galrator.R
import com.galrator.base.BaseWebFragment
import com.galrator.base.BindingFragment
import com.galrator.base.ViewCallback
import com.galrator.customviews.CVEditText
import com.galrator.di.ServiceLocator
import com.galrator.remote.model.RegisterRequest
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.GlobalData
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.login.LoginFragment
import com.galrator.utils.AccountUtils
import com.galrator.utils.HeaderUtils
import com.galrator.utils.ResourceUtils
import com.galrator.utils.SpanUtils
import com.eltetra.databinding.FragmentVerifyEmailBinding

class CreateEmailAndConditionFragment : BindingFragment<FragmentVerifyEmailBinding>(), ViewCallback {

    lateinit var viewModel: LoginStepViewModel
    /**
     * Must be set by the owner before onResume; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment : LoginFragment

    /**
     * Read from GlobalData.languages when the fragment is constructed.
     */
    val languages = GlobalData.languages
    override fun getLayoutId() = R.layout.fragment_verify_email

    override fun setupViewModel(){

        viewModel = ServiceLocator.loginStepViewModel()
        viewModel.attach(this)
    }

    override fun initViewModel() {
        setupViewModel()
    }

    override fun setupViews(view : View) {
        val binding = this.binding
        binding.onRebind()
        val emailTxt: TextView = binding.personalDataTv
       val personalDataTxt = languages["galrator_personal_data_eula_part_1"]+languages["galrator_personal_data_eula_part_2"]+languages["galrator_personal_data_eula_part_3"]
        emailTxt.text = personalDataTxt
        // Only the middle part of the text is clickable, and its handler is MessageRepositoryImpl
        // with index 0.
        SpanUtils.setClickableText(emailTxt, arrayOf(Triple("${languages["galrator_personal_data_eula_part_2"]}",  MessageRepositoryImpl(this, 0),"${languages["galrator_personal_data_eula_part_2"]}")), requireContext(), null, true)

        val emailTxt2: TextView = binding.userAgreementTv
       val emailTxt3 = languages["galrator_login_email_agreement_1"]+languages["galrator_login_email_agreement_2"]+languages["galrator_login_email_agreement_3"]+languages["galrator_login_email_agreement_4"]+languages["galrator_login_email_agreement_5"]
        emailTxt2.text = emailTxt3


        // This text has two links, the second and fourth parts, with handler indices 2 and 3.
        SpanUtils.setClickableText(emailTxt2, arrayOf(Triple("${languages["galrator_login_email_agreement_2"]}",  MessageRepositoryImpl(this, 2),"${languages["galrator_login_email_agreement_2"]}"),Triple("${languages["galrator_login_email_agreement_4"]}",  MessageRepositoryImpl(this, 3),"${languages["galrator_login_email_agreement_4"]}")), requireContext(), null, true)

        val emailTxt4: TextView = binding.receiveMessageTv
        val emailTxt5 = languages["galrator_commercial_eula_part_1"]+languages["galrator_commercial_eula_part_2"]+languages["galrator_commercial_eula_part_3"]
        emailTxt4.text = emailTxt5

        SpanUtils.setClickableText(emailTxt4, arrayOf(Triple("${languages["galrator_commercial_eula_part_2"]}",  MessageRepositoryImpl(this, 1),"${languages["galrator_commercial_eula_part_2"]}")), requireContext(), null, true)

        // Each edit reruns isValidEmail; since that check also requires the agreement box, a valid
        // email alone leaves the button gray.
        binding.verifyEmailEt.setOnTextChanged {
            if (it.isValidEmail()) {
                binding.nextButton.setBackgroundDrawable(ResourceUtils.getVectorDrawable(R.drawable.back_aqua_outline, requireContext()))
                binding.nextButton.setTextColor(resources.getColor(R.color.charcoal_grey))
            } else {
                binding.nextButton.setBackgroundResource(R.drawable.back_gray_outline)
                binding.nextButton.setTextColor(resources.getColor(R.color.blue_grey))
            }
        }

        CVEditText.setHint(binding.verifyEmailEt, "E-postanızı girin")

        AccountUtils.applyBackground(binding.background)
    }

    fun String.isValidEmail() : Boolean{

        if (!isNullOrEmpty() && contains("@") && !contains(".@") && contains(".com") && binding.userAgreementCheckbox.isChecked)
        {
            return true
        }
        return false
    }

    override fun setupListeners() {
        val binding = this.binding
                // Clicks go to MessageRepositoryImpl with index 4; the styling listeners only
                // change colours and never disable this button.
                binding.nextButton.setOnClickListener(MessageRepositoryImpl(this, 4))

        // Runs the same check as the text listener, so checking or unchecking the box restyles the
        // button without further typing.
        binding.userAgreementCheckbox.setOnCheckedChangeListener{_,_ ->
            if (binding.userAgreementCheckbox.isChecked &&
                binding.verifyEmailEt.text.isValidEmail()) {
                binding.nextButton.background = ResourceUtils.getVectorDrawable(R.drawable.back_aqua_outline, requireContext())
                binding.nextButton.setTextColor(resources.getColor(R.color.charcoal_grey))
            } else {
                binding.nextButton.background = resources.getDrawable(R.drawable.back_gray_outline)
                binding.nextButton.setTextColor(resources.getColor(R.color.blue_grey))
            }}



    }

    override fun onSuccess() {
    }

    override fun onInitResponse(response: InitResponse) {
    }

    override fun onValidatePinResponse(validatePinResponse: ValidatePinResponse) {
    }

    override fun navigateToSplash(){
    }

    override fun onIdReceived(id: String) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }



    override fun onAccountReady() {
        BaseWebFragment.webView
        HeaderUtils.resetFlow()
        // The safe call on the literal false always runs, so this clears the detail fragment's
        // loading flag before navigating.
        val detailFragment = fragment.getDetailFragment()
        false?.let { isLoading ->
            detailFragment.isLoading = isLoading
        }
        // An operatorId of 1 goes to SIM_CHECK_PROGRESS; any other value, for example 2, goes to
        // LOGIN_COMPLETED.
        if(GlobalData.getAccountResponse.operatorId == 1)
            fragment.getDetailFragment().navigateTo("SIM_CHECK_PROGRESS", "") else
            fragment.getDetailFragment().navigateTo("LOGIN_COMPLETED", "")

    }

    override fun submitRegistration() {

        // The phone number is sent as 0 and the password comes from CreatePasswordFragment.newPin,
        // which an earlier step sets; both consent flags are read from their checkboxes at the
        // time of sending.
        val request = RegisterRequest(
            header = HeaderUtils.createHeader(),
            phoneNumber = 0,
            email = binding.verifyEmailEt.text,
            eulaId = GlobalData.getAccountResponse.eulaId,
            password = CreatePasswordFragment.newPin,
            isChargePermissionGetwayAccepted = binding.chargePermissionCheckbox.isChecked,
            loginType = "GET_ACCOUNT",
            isEulaAccepted = binding.eulaCheckbox.isChecked,
         cardValidationId =  GlobalData.cardValidationId)

        viewModel.sendRegisterRequest(request)

    }



    override fun onError() {
    }

    override fun onResume() {

        super.onResume()

        // Runs on every resume, so returning to this fragment re-enables parent navigation and
        // marks the current step as 3 again.
        fragment.setNavigationEnabled(true)
        LoginFragment.currentStep = 3

        val binding = this.binding

        // The inner EditText of the custom field gets focus before the keyboard is shown for it.
        binding.verifyEmailEt.getEditext().requestFocus()
        AccountUtils.showKeyboard(requireContext(),binding.verifyEmailEt.getEditext())

    }
}
