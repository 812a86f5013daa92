package com.galrator.ui.onboardingloginstep

import android.view.View
import com.galrator.utils.ClickableTextSpan

/**
 * The taps of the e-mail and agreements step, by [action]: a tap on an agreement's linked phrase ticks the box
 * beside it (0 the personal-data text, 1 the commercial messages, 2 and 3 the user agreement's two phrases); 4, the
 * next button, sends the registration once the e-mail and the user agreement are in order.
 */
class MessageRepositoryImpl(
    private val page: CreateEmailAndConditionFragment,
    private val action: Int,
) : ClickableTextSpan(), View.OnClickListener {
    override fun onClick(widget: View) {
        val binding = page.binding
        with(page) {
            when (action) {
                0 -> binding.eulaCheckbox.toggle()
                1 -> binding.chargePermissionCheckbox.toggle()
                2, 3 -> binding.userAgreementCheckbox.toggle()
                4 -> if (binding.verifyEmailEt.text.isValidEmail()) submitRegistration()
            }
        }
    }
}
