/*
 * Success callback for a call-settings response that logs its arrival and saves
 * IS_NEED_TO_CALL_SET_CALL_SETTINGS as false, the opposite of CloseNet2AppSettingsError, which
 * sets it true.
 */
package com.sysabex.bip.voip

import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.settings.model.CallSettingsResponse

object CloseNet2AppSettingsSuccess : (CallSettingsResponse) -> Unit {
    override fun invoke(it: CallSettingsResponse) {
        AppLogger.info("CloseNet2AppManager", "closeNet2App. Settings arrived.")
        PreferenceHelper.saveBoolean("IS_NEED_TO_CALL_SET_CALL_SETTINGS", false)
    }
}
