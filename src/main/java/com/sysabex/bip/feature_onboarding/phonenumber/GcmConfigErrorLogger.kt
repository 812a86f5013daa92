/*
 * Logs a domain-configuration failure under the view model's tag; nothing is recovered.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import common.Logger

object GcmConfigErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.e("RegisterPhoneViewModel", "getUserDomainConfig", e)
    }
}
