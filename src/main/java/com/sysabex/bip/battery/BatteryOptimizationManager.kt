package com.sysabex.bip.battery

/** Checks whether the system optimizes the app's battery use, and tells its listeners each check's result. */
interface BatteryOptimizationManager {
    val listeners: MutableSet<Listener>

    /** Runs a check off the calling thread; each listener gets its result. */
    fun scheduleCheck()

    /** A check's result: the status reported for it, and whether it differs from the last check's. */
    data class BatteryOptimizationState(val mixpanelStatus: String, val wasChanged: Boolean)

    fun interface Listener {
        fun onBatteryOptimizationState(state: BatteryOptimizationState)
    }
}
