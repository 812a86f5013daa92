/*
 * Maps the app's battery optimization whitelist state to one of two Mixpanel status constants: the
 * whitelisted one when true, the not-whitelisted one otherwise.
 */
package com.sysabex.bip.battery.impl

import com.sysabex.bip.utils.MixpanelConstants

internal object BatteryOptimizationMixpanelStatus : (Boolean) -> String {

    override fun invoke(isAppWhiteListed: Boolean): String {
        return if (isAppWhiteListed) {
            MixpanelConstants.BATTERY_OPTIMIZATION_WHITELISTED
        } else {
            MixpanelConstants.BATTERY_OPTIMIZATION_NOT_WHITELISTED
        }
    }
}
