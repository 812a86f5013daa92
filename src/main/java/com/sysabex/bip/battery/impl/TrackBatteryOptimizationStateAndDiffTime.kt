/*
 * Sends a Mixpanel OptimizationStatus event with the given status string and the elapsed time
 * fixed when the object was constructed.
 */
package com.sysabex.bip.battery.impl

import android.content.Context

import com.sysabex.bip.utils.MixpanelUtils

import java.util.concurrent.TimeUnit

internal class TrackBatteryOptimizationStateAndDiffTime(
    private val diffTime: Long,
    private val context: Context,
) : (String) -> Unit {

    override fun invoke(batteryOptimizationStatus: String) {
        // diffTime is read as milliseconds and truncated to whole hours, so 5,400,000 ms (1.5 h)
        // is sent as 1.
        MixpanelUtils.trackEventWithProperties(
            context,
            "OptimizationStatus",
            *listOf(
                "Timediff" to TimeUnit.MILLISECONDS.toHours(diffTime),
                "Type" to batteryOptimizationStatus
            ).toTypedArray()
        )
    }
}
