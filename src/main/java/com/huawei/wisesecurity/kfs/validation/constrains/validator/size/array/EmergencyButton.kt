package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.PreferenceHelper

/** How the chat list asks whether the emergency call button may show. */
object EmergencyButton {
    /** The account's emergency feature is on. */
    @JvmStatic fun isFeatureEnabled(): Boolean = JidBasedFeatureHelper.isEmergencyEnabled()

    /** The user shows the emergency call button (Emergency settings' switch, stored as isEmergencyBtnVisible). */
    @JvmStatic fun isShown(): Boolean = PreferenceHelper.getBoolean("isEmergencyBtnVisible", false)
}
