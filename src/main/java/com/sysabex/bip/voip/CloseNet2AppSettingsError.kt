/*
 * Error callback that logs the throwable and saves the IS_NEED_TO_CALL_SET_CALL_SETTINGS
 * preference as true.
 */
package com.sysabex.bip.voip

import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.PreferenceHelper

object CloseNet2AppSettingsError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.error("CloseNet2AppManager", "closeNet2App error", it)
        PreferenceHelper.saveBoolean("IS_NEED_TO_CALL_SET_CALL_SETTINGS", true)
    }
}
