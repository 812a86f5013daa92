/*
 * Reacts to a failed auth-code request without reading the throwable: it records a FAIL
 * verification status, then logs a RegisterServerError event. Both steps need analytics to be a
 * RegistrationAnalyticsImpl.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import com.sysabex.bip.feature_onboarding.analytics.VerificationCodeStatus
import common.AnalyticsLogger
import common.RegistrationAnalyticsImpl

class RegisterErrorHandler(
    private val model: RegisterPhoneViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        model.logVerificationCodeStatus(VerificationCodeStatus.FAIL)
        val analytics = model.analytics as RegistrationAnalyticsImpl
        (analytics.logger as AnalyticsLogger).logEvent(
            "Number",
            analytics.statistics,
            "RegisterServerError",
            "Type"
        )
    }
}
