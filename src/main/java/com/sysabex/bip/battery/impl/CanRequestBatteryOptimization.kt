/*
 * Allows a battery optimization exemption request only when the app is not already whitelisted.
 */
package com.sysabex.bip.battery.impl

internal object CanRequestBatteryOptimization : (Boolean) -> Boolean {

    override fun invoke(isAppWhiteListed: Boolean): Boolean {
        return !isAppWhiteListed
    }
}
