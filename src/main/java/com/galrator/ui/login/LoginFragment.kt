package com.galrator.ui.login

import android.view.View
import android.view.ViewGroup
import com.galrator.di.ServiceLocator
import common.LoginStepView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.eltetra.R
import com.eltetra.databinding.FragmentLoginBinding
import com.galrator.base.BindingFragment
import com.galrator.remote.model.AuthState
import com.galrator.remote.model.base.GlobalData
import com.galrator.ui.onboardingloginstep.CreateEmailAndConditionFragment
import com.galrator.ui.onboardingloginstep.CreatePasswordFragment
import com.galrator.ui.onboardingloginstep.EntryPasswordFragment
import com.galrator.ui.onboardingloginstep.EntryPhoneNumberFragment
import com.galrator.ui.onboardingloginstep.ValidatePhoneNumberFragment
import com.galrator.ui.sendmoney.CardVerificationFragment
import com.galrator.ui.sendmoney.DetailFragment

/**
 * The wallet's sign-in: its steps as pages of a pager the user cannot swipe (0 phone number, 1 SMS code,
 * 2 password, 3 e-mail and agreements, 4 wallet password, 5 card check); the steps move it on. It opens at the SMS
 * code step when the session's init says a code is pending (STEP_OTP), else at the phone number. [loginSource] is
 * the splash page's "true" (a known user) or "false" (a new one); [autoLogin] is "true" given.
 */
class LoginFragment : BindingFragment<FragmentLoginBinding>() {
    var loginSource: String? = null
    var autoLogin = false
    var pinValidationPending = false
    private var cardValidationRequired = false
    private var pinValidated = false

    /** The splash page's flag: "true" for a user the wallet knows (the code step then lets them edit the number). */
    val registeredFlag: String? get() = loginSource
    val isEditPhoneEnabled: Boolean get() = autoLogin

    /** A new user is shown the number's form as a hint, a known one a title. */
    val showNumberHint: Boolean get() = loginSource != "true"

    /** A user with a wallet password still to enter (the code step found it pending), who belongs on step 4. */
    val isOnboardingFlow: Boolean get() = pinValidationPending

    override fun getLayoutId(): Int = R.layout.fragment_login

    override fun setupViews(view: View) {
        binding.viewPager.adapter = Steps()
        binding.viewPager.offscreenPageLimit = 1
        binding.toolbar.qrShow.visibility = View.GONE
        binding.toolbar.backButton.setOnClickListener {
            val page = binding.viewPager.currentItem
            if (page > 0) binding.viewPager.currentItem = page - 1 else getDetailFragment().navigateTo("SPLASH", "")
        }
        if (GlobalData.initResponse.authState == AuthState.STEP_OTP) setStep(1)
    }

    fun getDetailFragment(): DetailFragment = DetailFragment.mDetailFrafment

    /** The page host under the password step's name. */
    fun navigator(): Navigator = Navigator()

    inner class Navigator {
        fun navigate(page: String, type: String) = getDetailFragment().navigateTo(page, type)
    }

    /** Moves to step [step] (6: back to the phone number, to edit it). */
    fun setStep(step: Int) {
        binding.viewPager.currentItem = if (step == EDIT_PHONE) 0 else step
    }

    fun showStep(step: Int) = setStep(step)

    fun navigateToPage(page: Int) = setStep(page)

    /** Whether the user is signed in to the wallet ([state], or the session's when null). */
    fun isLoggedIn(state: AuthState?): Boolean = (state ?: GlobalData.initResponse.authState) == AuthState.LOGGED_IN

    /** Whether the password step changes the wallet password: an old 4-digit one was validated (unless [state] says signed in). */
    fun isChangePinFlow(state: AuthState?): Boolean = pinValidated && state != AuthState.LOGGED_IN

    fun setPinValidated(validated: Boolean) {
        pinValidated = validated
    }

    fun setCardValidationRequired(required: Boolean) {
        cardValidationRequired = required
    }

    fun setLoginMode(loginMode: Boolean) {
        isLoginMode = loginMode
        binding.toolbar.title = if (loginMode) "Giriş Yap" else "Üye Ol"
    }

    /** The first step has no step to go back to. */
    fun setFirstStep(first: Boolean) {
        binding.toolbar.backButton.visibility = if (first) View.INVISIBLE else View.VISIBLE
    }

    fun setStepActive(active: Boolean) = setNavigationEnabled(active)

    fun setNavigationEnabled(enabled: Boolean) {
        binding.toolbar.backButton.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        binding.toolbar.backButton.isEnabled = enabled
    }

    fun setHeaderVisible(visible: Boolean) {
        binding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The steps; each page knows this fragment as its [fragment]. Only the shown step is resumed, and it is the page
     * the sign-in view model talks to (the pager makes the next page too, which attaches itself as it is made).
     */
    private inner class Steps : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var shown: Any? = null

        override fun getCount(): Int = 6

        override fun setPrimaryItem(container: ViewGroup, position: Int, page: Any) {
            super.setPrimaryItem(container, position, page)
            shown = page
        }

        override fun finishUpdate(container: ViewGroup) {
            super.finishUpdate(container)
            (shown as? LoginStepView)?.let { ServiceLocator.loginStepViewModel(requireActivity()).attach(it) }
        }

        override fun getItem(position: Int): Fragment = when (position) {
            0 -> EntryPhoneNumberFragment().also { it.fragment = this@LoginFragment }
            1 -> ValidatePhoneNumberFragment().also { it.fragment = this@LoginFragment }
            2 -> CreatePasswordFragment().also { it.fragment = this@LoginFragment }
            3 -> CreateEmailAndConditionFragment().also { it.fragment = this@LoginFragment }
            4 -> EntryPasswordFragment().also { it.fragment = this@LoginFragment }
            else -> CardVerificationFragment().also { it.fragment = this@LoginFragment }
        }
    }

    companion object {
        const val EDIT_PHONE = 6

        @JvmField var currentStep = 0
        @JvmField var currentPage = 0
        @JvmField var pageCount = 0
        @JvmField var isLoginMode = false
        @JvmField var cardStepCompleted = false
    }
}
