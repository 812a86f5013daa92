/*
 * Returns the wasChanged flag of a battery optimization state, so a state can be tested through a
 * function value.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.battery.BatteryOptimizationManager

internal object BatteryStateWasChanged : (BatteryOptimizationManager.BatteryOptimizationState) -> Boolean {
    override fun invoke(state: BatteryOptimizationManager.BatteryOptimizationState): Boolean {
        return state.wasChanged
    }
}
