package com.sysabex.bip.battery.impl

/** The battery-optimization popup's answers, stored under OPTIMIZATION_POPUP_ANSWER by their text. */
internal object BatteryOptimizationPopup {
    enum class Button(val text: String) {
        RemindMeLater("remind_me_later")
    }
}
