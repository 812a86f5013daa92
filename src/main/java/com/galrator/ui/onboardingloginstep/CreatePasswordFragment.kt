/*
 * Drives the step where the user picks a six-digit PIN and types it again. Both text fields
 * restyle the next button whenever both hold six characters, and the click handler then requires
 * equal entries and rejects ascending or descending runs of four digits and any digit repeated
 * three times in a row. An accepted PIN is kept in the companion's newPin. It is then either sent
 * through the view model as a PIN change, whose result comes back in onPinChanged, or handed on by
 * moving the host to page 3. The host fragment field must be assigned before onResume or any
 * click, since both read it.
 */
package com.galrator.ui.onboardingloginstep

import android.view.View
import android.widget.ImageView
import com.galrator.base.BindingFragment
import com.galrator.remote.model.ChangePinRequest
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.GlobalData
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.login.LoginFragment
import com.eltetra.R
import com.eltetra.databinding.FragmentCreatePasswordBinding
import java.util.regex.Pattern
import common.AccountUtils
import common.DrawableUtils
import common.LoginStepListener
import common.LoginStepViewModelFactory
import common.RequestHeaderFactory

class CreatePasswordFragment : BindingFragment<FragmentCreatePasswordBinding>(), LoginStepListener {
    private lateinit var viewModel: LoginStepViewModel
    /**
     * Host that owns paging and navigation; because it is lateinit, reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: LoginFragment

    init {
        GlobalData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_create_password

    override fun setupViewModel() {
        viewModel = LoginStepViewModelFactory.create()
        // Registers this fragment so the view model's results arrive through the LoginStepListener
        // callbacks below, such as onPinChanged.
        viewModel.setListener(this)

    }

    override fun setupViews(view: View) {
        binding.onNextClick()
        binding.createPassEt.setHintText("6 haneli şifre belirleyin")
        binding.createPassVerifyEt.setHintText("Şifrenizi doğrulayın")


        binding.titleTv.setText("6 haneli şifre belirleyip Galrator’i kullanmaya başlayın!")

        // This listener and the one on the verify field apply the same rule, so the button turns
        // aqua only while both fields hold exactly six characters; five and six characters leave
        // it gray.
        binding.createPassEt.setOnTextChangedListener {

            if ((binding.createPassEt.text.length == 6) and (binding.createPassVerifyEt.text.length == 6)) {
                binding.btnNext.setBackgroundDrawable(
                    DrawableUtils.getVectorDrawable(
                        R.drawable.back_aqua_outline,
                        requireContext()
                    )
                )
                binding.btnNext.setTextColor(this.resources.getColor(R.color.charcoal_grey))
            } else {
                binding.btnNext.setBackgroundResource(R.drawable.back_gray_outline)
                binding.btnNext.setTextColor(this.resources.getColor(R.color.blue_grey))
            }

        }


        binding.createPassVerifyEt.setOnTextChangedListener {
            if ((binding.createPassVerifyEt.text.length == 6) and (binding.createPassEt.text.length == 6)) {
                binding.btnNext.setBackgroundDrawable(
                    DrawableUtils.getVectorDrawable(
                        R.drawable.back_aqua_outline,
                        requireContext()
                    )
                )
                binding.btnNext.setTextColor(this.resources.getColor(R.color.charcoal_grey))
            } else {
                binding.btnNext.setBackgroundResource(R.drawable.back_gray_outline)
                binding.btnNext.setTextColor(this.resources.getColor(R.color.blue_grey))
            }
        }



       val backgroundimg :ImageView = binding.background
       AccountUtils.loadBackground(backgroundimg)


    }

    override fun setupListeners() {
        binding.btnNext.setOnClickListener {

            // Lengths are checked again on click because the button still reacts while gray; a
            // short entry in either field shows the mismatch error on the verify field.
            if ((binding.createPassEt.text.length == 6) && (binding.createPassVerifyEt.text.length == 6)) {

                if (binding.createPassEt.text == binding.createPassVerifyEt.text) {

                    val firstPin = binding.createPassEt.text

                    // Ardışık rakam kontrolü için regex
                    val AscendPattern = Pattern.compile("^.*?(?:0123|1234|2345|3456|4567|5678|6789|7890).*$")
                    // Each list includes a wrap-around run, 7890 ascending and 0987 descending, so
                    // 578901 is rejected through 7890.
                    val DescendPattern = Pattern.compile("^.*?(?:0987|9876|8765|7654|6543|5432|4321|3210).*$")
                    // Matches any digit followed by two copies of itself, so 100027 fails on 000
                    // while 112233 passes.
                    val samePattern = Pattern.compile("^.*?(\\d)\\1{2}.*$")
                    val asecendmatcher = AscendPattern.matcher(firstPin)
                    val descendmatcher = DescendPattern.matcher(firstPin)
                    val samematcher = samePattern.matcher(firstPin)

                    // The infix and does not short-circuit, so all three finds run; the PIN is
                    // accepted only when none of them matched.
                    if (!asecendmatcher.find() and !descendmatcher.find() and !samematcher.find()) {

                        binding.btnNext.setBackgroundDrawable(
                            DrawableUtils.getVectorDrawable(
                                R.drawable.back_aqua_outline,
                                requireContext()
                            )
                        )
                        binding.btnNext.setTextColor(this.resources.getColor(R.color.charcoal_grey))

                        // Kept in the companion object, so the value outlives this fragment
                        // instance and can be read from other classes.
                        newPin = binding.createPassEt.text

                        // In the change-PIN flow, the request pairs the password saved by
                        // EntryPasswordFragment with the new PIN; otherwise onboarding moves to
                        // page 3 without a request.
                        if (fragment.isChangePinFlow(null)) {

                            viewModel.changePin(
                                ChangePinRequest(
                                    RequestHeaderFactory.create(),
                                    EntryPasswordFragment.savedPassword,
                                    newPin
                                )
                            )


                        } else {
                            fragment.navigateToPage(3)
                        }



                    } else {

                        binding.createPassEt.setError("Şifreniz ardışık rakamlardan oluşmamalı")
                        // Only the verify field is cleared; the first field keeps its text and
                        // shows the error.
                        binding.createPassVerifyEt.reset()
                        binding.btnNext.setBackgroundResource(R.drawable.back_gray_outline)
                        binding.btnNext.setTextColor(this.resources.getColor(R.color.blue_grey))

                    }


                } else {
                    binding.createPassVerifyEt.setError("Girdiğiniz şifreler eşleşmiyor.")
                    binding.btnNext.setBackgroundResource(R.drawable.back_gray_outline)
                    binding.btnNext.setTextColor(this.resources.getColor(R.color.blue_grey))
                }

            } else {
                binding.createPassVerifyEt.setError("Girdiğiniz şifreler eşleşmiyor.")
                binding.btnNext.setBackgroundResource(R.drawable.back_gray_outline)
                binding.btnNext.setTextColor(this.resources.getColor(R.color.blue_grey))
            }
        }
    }


    companion object {
        /**
         * Stays empty until a PIN passes every check on this screen.
         */
        var newPin : String = ""
        }


    override fun onInitResponse(http: InitResponse?) {

    }

    override fun onStepFinished() {}


    override fun onResume() {
        super.onResume()
        binding.createPassEt.setActive(false)
        binding.createPassVerifyEt.setActive(false)

        // Records this step as page 2 and copies the shared login-mode flag into the host before
        // the redirects below.
        LoginFragment.currentPage = 2

        if(LoginFragment.isLoginMode) {
            fragment.setLoginMode(true)
        }else {
            fragment.setLoginMode(false)
        }
        // A logged-in user outside login mode skips ahead to page 5, while onboarding with no
        // login and no PIN change skips to page 4; if isLoggedIn returns the same value both
        // times, at most one of these applies.
        if (fragment.isLoggedIn(null) && !LoginFragment.isLoginMode) {
            fragment.navigateToPage(5)
        }
        if (fragment.isOnboardingFlow && !fragment.isLoggedIn(null) && !fragment.isChangePinFlow(null)) {
            fragment.navigateToPage(4)
        }
    }

    override fun onSimCardEligibilityChecked(isSimCardCardEligible: Boolean) {

    }

    override fun onIdReceived(id: String) {}
    override fun onStepFailed() {}
    override fun onPinChanged() {

        // Called by the view model once the change request completes; operatorId 1 routes to the
        // SIM check, and any other value routes to the completed-login screen.
        if (GlobalData.getAccountResponse.operatorId == 1) {
            fragment.navigator().navigate("SIM_CHECK_PROGRESS", "")
        } else {
            fragment.navigator().navigate("LOGIN_COMPLETED", "")
        }

    }
    override fun onPinValidated(validatePinResponse: ValidatePinResponse) {

    }
    override fun onStepStarted() {}
    override fun onStepSkipped() {}
}
