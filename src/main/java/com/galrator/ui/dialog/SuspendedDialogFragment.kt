/*
 * Shows a warning dialog for a suspended account, with three buttons: close, open the password
 * change page, or go to the splash page. Navigation goes through the static
 * DetailFragment.mDetailFrafment, and the dialog dismisses itself after each navigation.
 * initViewModel gets a LoginStepViewModel from ServiceLocator and attaches the dialog as its
 * ViewCallback. navigateToSplash is the only callback here with a body.
 */
package com.galrator.ui.dialog

import com.galrator.R
import com.galrator.base.BindingBaseDialogFragment
import com.galrator.base.ViewCallback
import com.galrator.di.ServiceLocator
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.ui.sendmoney.DetailFragment
import com.eltetra.ElteTra
import com.eltetra.databinding.DialogSuspendedWarningBinding

class SuspendedDialogFragment : BindingBaseDialogFragment<DialogSuspendedWarningBinding>(),  ViewCallback {

    lateinit var viewModel : LoginStepViewModel

    private fun setupViewModel(){
        viewModel = ServiceLocator.loginStepViewModel()
        viewModel.attach(this)

    }

    override fun setupViews() {
    }



    override fun setupListeners() {
        val binding = this.binding

            binding.btnClose.setOnClickListener{
            dismiss()
        }

        binding.btnRenewPassword.setOnClickListener{

                // The page change is requested before dismiss(), so the dialog closes only after
                // the navigation call has been made; the second argument is an empty string.
                DetailFragment.mDetailFrafment.navigateTo(ElteTra.Pages.PASSWORD_CHANGE_PASSWORD,"")
                dismiss()
        }

        binding.btnExit.setOnClickListener{
            // Unlike navigateToSplash below, this exit leaves DetailFragment.isSuspended as it is.
            DetailFragment.mDetailFrafment.navigateTo("SPLASH","")
            dismiss()
        }

    }

    override fun initViewModel() {
        setupViewModel()
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_suspended_warning
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onIdReceived(id: String) {

    }

    override fun onSuccess(){

    }

    override fun navigateToSplash(){
        val detailFragment = DetailFragment.mDetailFrafment
        // The safe call on a non-null literal always runs, so this sets DetailFragment.isSuspended
        // to true before the splash navigation.
        true?.let { DetailFragment.isSuspended = it }
        detailFragment.navigateTo("SPLASH","")
        dismiss()
    }

    override fun onValidatePinResponse(validatePinResponse: ValidatePinResponse) {

    }



    override fun submitRegistration() {
    }

    override fun onInitResponse(response: InitResponse) {
    }

    override fun onAccountReady() {
        // Not used in this dialog
    }

    override fun onError() {

    }

    override fun onDismissed() {
    }
}
