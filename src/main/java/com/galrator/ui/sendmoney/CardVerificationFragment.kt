/*
 * Runs the card verification step of the login flow inside a host LoginFragment. The step
 * registers itself as the callback of the shared login-step view model, styles the "not my cards"
 * link, and on each resume asks the view model for the card and observes cardResult. It leaves the
 * step in one of two ways: a tap on the link followed by the completion of
 * viewModel.cancelAccount, or onIdReceived. Either way it sets LoginFragment.cardStepCompleted and
 * calls fragment.showStep(2).
 */
package com.galrator.ui.sendmoney

import android.text.style.UnderlineSpan
import android.view.View

import com.galrator.base.BindingFragment
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.GlobalData
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.login.LoginFragment
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.eltetra.R
import com.eltetra.databinding.FragmentCardVerificationBinding

import common.DrawableUtils
import shared.FragmentListener
import shared.LoginStepViewModelProvider
import common.ResultObserver
import shared.SpanUtils
import shared.ValidatePinListener

class CardVerificationFragment : BindingFragment<FragmentCardVerificationBinding>(), FragmentListener,
    ValidatePinListener {
    /**
     * Host LoginFragment that shows the steps. The caller must assign it before onResume or any
     * callback runs, because the lateinit property throws when it is read unset.
     */
    lateinit var fragment: LoginFragment
    var cardVerified: Boolean = false
    lateinit var viewModel: LoginStepViewModel

    override fun initViewModel() {
        // The view model comes from the shared provider. Registering this fragment as its callback
        // routes onIdReceived and the other listener calls back here.
        viewModel = LoginStepViewModelProvider.provide()
        viewModel.setCallback(this)
    }

    companion object {
        private const val STATE_IDLE = 0
    }

    override fun onViewCreated(view: View) {
        binding.onNextClick()
        // Alt çizgi eklenerek Spannable oluşturulması
        val coloredText = SpanUtils.createColoredText(getResources().getColor(R.color.aqua), "Bu kartlar bana ait değil.")
        val boldText = SpanUtils.applyForegroundSpan(coloredText)
        val underlinedText = SpanUtils.applySpan(boldText, UnderlineSpan())
        // Metni TextView'e ayarla
        binding.notMyCardsText.setText(underlinedText)
        val buttonBackground =
            DrawableUtils.getVectorDrawable(R.drawable.ic_galrator_background_white, this.requireContext())
        binding.contentLayout.setBackgroundDrawable(buttonBackground)
    }

    /**
     * A disabled button gets the gray outline resource and blue_grey text. An enabled button gets
     * the aqua outline vector drawable and charcoal_grey text.
     */
    fun updateButtonStyle(isEnabled: Boolean) {
        if (!isEnabled) {
            binding.continueButton.setBackgroundResource(R.drawable.back_gray_outline)
            binding.continueButton.setTextColor(getResources().getColor(R.color.blue_grey))
        } else {
            val buttonBackground =
                DrawableUtils.getVectorDrawable(R.drawable.back_aqua_outline, this.requireContext())
            binding.continueButton.setBackgroundDrawable(buttonBackground)
            binding.continueButton.setTextColor(getResources().getColor(R.color.charcoal_grey))
        }
    }

    override fun setupClickListeners() {

        binding.notMyCardsText.setOnClickListener {
            // The step is marked complete and step 2 is shown only when the view model invokes
            // this lambda after cancelAccount.
            viewModel.cancelAccount {
                LoginFragment.cardStepCompleted = true
                fragment.showStep(2)
            }

        }
    }


    override fun onLoadingChanged(isLoading: Boolean) = Unit

    override fun onDataLoaded() = Unit

    override fun onInitResponse(initResponse: InitResponse?) = Unit


    override fun onIdReceived(id: String) {
        // The id is stored globally before the flow advances, so later steps can read it from
        // GlobalData.
        GlobalData.cardValidationId = id
        LoginFragment.cardStepCompleted = true
        fragment.showStep(2)
    }

    override fun onLoadFailed() {

    }

    override fun onCancel() = Unit

    override fun onTimeout() = Unit

    override fun getLayoutId(): Int = R.layout.fragment_card_verification

    override fun onShowProgress() = Unit

    override fun onResume() {
        super.onResume()
        fragment.setHeaderVisible(false)
        // The card is requested on every resume. cardResult is observed with this fragment as the
        // lifecycle owner, which ties delivery to this fragment's lifecycle.
        viewModel.getCard()
        viewModel.cardResult.observe(this, ResultObserver(this, 1))


    }

    override fun onValidatePinResponse(validatePinResponse: ValidatePinResponse) {
    }
}
