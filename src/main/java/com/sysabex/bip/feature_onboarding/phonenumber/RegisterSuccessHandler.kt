/*
 * Reacts to a successful auth-code request. It logs a RegisterAccept action, marks registration as
 * pending approval, and records a SUCCESS verification status.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import androidx.lifecycle.viewModelScope
import com.sysabex.bip.feature_onboarding.analytics.VerificationCodeStatus
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean
import common.AnalyticsLogger
import common.RegistrationAnalyticsImpl
import kotlinx.coroutines.launch

class RegisterSuccessHandler(
    private val model: RegisterPhoneViewModel
) : (SendAuthCodeResponseBean) -> Unit {
    override fun invoke(bean: SendAuthCodeResponseBean) {
        val analytics = model.analytics as RegistrationAnalyticsImpl
        (analytics.logger as AnalyticsLogger).logAction(
            "RegisterAccept",
            null,
            analytics.statistics,
            false
        )
        // The status log below does not wait for this coroutine, which is cancelled if the view
        // model is cleared.
        model.viewModelScope.launch {
            model.setPendingApprovalStateAndWait(true)
        }
        model.logVerificationCodeStatus(VerificationCodeStatus.SUCCESS)
    }
}
