/*
 * Accepts a battery optimization status only when it differs from the stored sent status and the
 * service settings hold a non-empty optimization state.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.biputil.PreferenceHelper

internal class PendingBatteryStateFilter(private val service: WebTunnelBatteryServiceImpl) :
    (String) -> Boolean {
    override fun invoke(status: String): Boolean {
        return status != PreferenceHelper.getString("WT_SENT_BATTERY_OPT_STATE", null, false) &&
                !service.settings.batteryOptimizationState.isNullOrEmpty()
    }
}
