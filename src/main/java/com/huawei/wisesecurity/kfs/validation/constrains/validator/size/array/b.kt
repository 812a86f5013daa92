package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.PreferenceHelper

/** Obfuscated name under which the chat list asks whether the emergency call button may show. */
object b {
    /** The account's emergency feature is on. */
    @JvmStatic fun a(): Boolean = JidBasedFeatureHelper.isEmergencyEnabled()

    /** An emergency number is set up on this device. */
    @JvmStatic fun b(): Boolean = !PreferenceHelper.getString("emergency_number", "").isNullOrEmpty()
}
