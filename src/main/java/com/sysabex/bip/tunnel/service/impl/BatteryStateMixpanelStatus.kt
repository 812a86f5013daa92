/*
 * Maps a battery optimization state to its mixpanelStatus string, so the conversion can be passed
 * as a function value.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.battery.BatteryOptimizationManager

internal object BatteryStateMixpanelStatus: (BatteryOptimizationManager.BatteryOptimizationState) -> String {
    override fun invoke(state: BatteryOptimizationManager.BatteryOptimizationState): String {
        return state.mixpanelStatus
    }
}
