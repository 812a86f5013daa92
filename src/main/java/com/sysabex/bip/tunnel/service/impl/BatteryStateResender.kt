/*
 * Resends the battery optimization status that the sender last stored, each time it receives a
 * tunnel state, which it does not otherwise read.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.biputil.PreferenceHelper
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.TunnelState

internal class BatteryStateResender(private val service: WebTunnelBatteryServiceImpl) : (TunnelState) -> Unit {
    override fun invoke(state: TunnelState) {
        PreferenceHelper.getString("WT_BATTERY_OPT_STATE_FOR_SEND", null, false).let {
            // Nothing is sent when no status has been stored yet.
            if (it!=null) {
                service.connectionManager.sendAction(TunnelAction.Common.BatteryOptimizationState(it))
            }
        }
    }
}
