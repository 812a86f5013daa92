package com.sysabex.bip.utils

/** Property values the app reports to its analytics. */
object MixpanelConstants {
    /** The "Type" of the OptimizationStatus event: the app is exempt from battery optimization, or not. */
    const val BATTERY_OPTIMIZATION_WHITELISTED = "Whitelisted"
    const val BATTERY_OPTIMIZATION_NOT_WHITELISTED = "NotWhitelisted"
}
