package com.sysabex.bip.voip

import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.PreferenceHelper

/**
 * Closes Net2App (calls to the number reaching the app) when the SIM is gone. The call-settings update that does it
 * is due while IS_NEED_TO_CALL_SET_CALL_SETTINGS is set; CloseNet2AppSettingsSuccess clears it once sent.
 */
class CloseNet2AppManager {

    fun onSimAbsent() {
        AppLogger.info("CloseNet2AppManager", "SIM absent, closeNet2App")
        PreferenceHelper.saveBoolean("IS_NEED_TO_CALL_SET_CALL_SETTINGS", true)
    }
}
