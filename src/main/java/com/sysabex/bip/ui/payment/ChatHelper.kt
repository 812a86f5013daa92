package com.sysabex.bip.ui.payment

import com.sysabex.bip.AppContextHolder

/** Whether payments are on for this user: the remote PAYMENT_SETTINGS_TOGGLE (as the settings' payment row reads it). */
object ChatHelper {
    @JvmStatic
    fun isPaymentEnabled(): Boolean = unnamed.FeatureToggles.getInstance().isEnabled("PAYMENT_SETTINGS_TOGGLE", AppContextHolder.context)
}
