/*
 * Stores the given battery optimization status under the key the resender reads, then sends it
 * over the tunnel connection.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.biputil.PreferenceHelper
import com.sysabex.tunnel.TunnelAction

internal class BatteryStateSender(private val service: WebTunnelBatteryServiceImpl):
    (String?) -> Unit {
    override fun invoke(status: String?) {
        PreferenceHelper.putString("WT_BATTERY_OPT_STATE_FOR_SEND", status)

        // The status is stored before this send, and a null status throws here.
        service.connectionManager.sendAction(TunnelAction.Common.BatteryOptimizationState(status!!))
    }
}
