/*
 * Returns a Single of the battery optimization status string read through the optimizer's context.
 * The Boolean argument is ignored.
 */
package com.sysabex.bip.tunnel.store.impl

import com.sysabex.bip.battery.impl.BatteryOptimizationSupport
import io.reactivex.SingleSource

internal class BatteryStatusSingleFactory(private val store: ConfigStoreImpl) :
    (Boolean) -> SingleSource<out String> {
    override fun invoke(value: Boolean): SingleSource<out String> {
        return BatteryOptimizationSupport.statusSingle(store.batteryOptimizer.context)
    }
}
