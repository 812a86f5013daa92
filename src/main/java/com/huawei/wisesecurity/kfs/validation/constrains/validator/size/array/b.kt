package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.PreferenceHelper

/** Obfuscated name under which the chat list asks whether the emergency call button may show. */
object b {
    /** The account's emergency feature is on. */
    @JvmStatic fun a(): Boolean = JidBasedFeatureHelper.isEmergencyEnabled()

    /** The user shows the emergency call button (Emergency settings' switch, stored as isEmergencyBtnVisible). */
    @JvmStatic fun b(): Boolean = PreferenceHelper.getBoolean("isEmergencyBtnVisible", false)
}
