package com.sysabex.bip.battery.impl

import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.TimeUtils

import java.util.concurrent.TimeUnit

internal object ShouldShowBatteryOptimizationPopup : (Boolean) -> Boolean {

    override fun invoke(isAppWhiteListed: Boolean): Boolean {
        if (isAppWhiteListed) {
            return false
        }
        with(BatteryOptimizationSupport.compositeDisposable) {
            // The stored flag asks for the battery optimization popup, so show it
            if (PreferenceHelper.getBoolean(false, "NEED_SHOW_BATTERY_OPT_POPUP")) {
                return true
            }

            // Otherwise check whether the last user answer allows showing it
            val lastAnswer = PreferenceHelper.getString("OPTIMIZATION_POPUP_ANSWER", null, false)
            // A missing or unknown stored answer gives null, so the popup is shown.
            val lastAnswerButton = BatteryOptimizationPopup.Button.values().find { it.text == lastAnswer }
            if (lastAnswerButton == BatteryOptimizationPopup.Button.RemindMeLater) {
                // After (Remind me later), show it again only once the configured number of days has passed
                val batteryOptConfig = BatteryOptimizationSupport.loadConfig()
                // For example, 3 days becomes 259,200,000 ms.
                val configDiff = batteryOptConfig?.remindMeLaterDays?.let { TimeUnit.DAYS.toMillis(it.toLong()) }
                if (configDiff != null) {
                    val savedTime = PreferenceHelper.getLong(
                        "OPTIMIZATION_POPUP_ANSWER_TIME",
                        0
                    )
                    // If no answer time was saved, it is 0, so the diff is large and the popup
                    // shows.
                    val diff = TimeUtils.currentTimeMillis() - savedTime
                    // A negative diff means the saved time is in the future, and the popup is
                    // shown then too.
                    return diff < 0 || diff > configDiff
                } else { // if config is null do not show popup
                    return false
                }
            }

            // In all other cases show battery optimization popup
            return true
        }
    }
}
