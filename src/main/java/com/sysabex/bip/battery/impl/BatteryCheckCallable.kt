package com.sysabex.bip.battery.impl

import android.content.Context
import android.os.PowerManager
import java.util.concurrent.Callable

/**
 * Whether the device saves battery (power-save mode). [id] tells the call sites apart; each one only asks this.
 */
class BatteryCheckCallable(private val context: Context?, private val id: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        val powerManager = context?.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return powerManager.isPowerSaveMode
    }
}
