package com.sysabex.bip.battery

import android.content.Context
import android.os.PowerManager
import com.sysabex.bip.battery.impl.BatteryOptimizationMixpanelStatus
import com.sysabex.biputil.PreferenceHelper
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArraySet

/** The system's battery optimization of this app (whitelisted or not); the last check's status is kept in the preferences. */
class BatteryOptimizer(val context: Context) : BatteryOptimizationManager {
    override val listeners: MutableSet<BatteryOptimizationManager.Listener> = CopyOnWriteArraySet()

    /** The last check's status, or null before the first check. */
    val batteryOptimizationState: String?
        get() = PreferenceHelper.getString(KEY_STATE, null, false)

    fun isAppWhiteListed(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    override fun scheduleCheck() {
        Schedulers.io().scheduleDirect {
            val status = BatteryOptimizationMixpanelStatus(isAppWhiteListed())
            val state = BatteryOptimizationManager.BatteryOptimizationState(status, status != batteryOptimizationState)
            PreferenceHelper.putString(KEY_STATE, status, true)
            listeners.forEach { it.onBatteryOptimizationState(state) }
        }
    }

    companion object {
        const val KEY_STATE = "BATTERY_OPT_STATE"
    }
}
