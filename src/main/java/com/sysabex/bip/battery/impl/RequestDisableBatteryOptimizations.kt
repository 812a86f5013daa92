/*
 * When asked to, opens the system screen that asks to let this app ignore battery optimizations,
 * then records a Mixpanel popup event. An exception from either step is logged and not propagated.
 */
package com.sysabex.bip.battery.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import common.Logger
import com.sysabex.bip.utils.MixpanelUtils

internal class RequestDisableBatteryOptimizations(
    private val context: Context,
) : (Boolean) -> Unit {

    override fun invoke(shouldRequest: Boolean) {
        if (shouldRequest) {
            with(BatteryOptimizationSupport.compositeDisposable) {
                runCatching {
                    // The package URI is built from the context's own package name, so the system
                    // screen targets this app.
                    context.startActivity(
                        Intent(
                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:${context.packageName}")
                        )
                    )
                    // This runs only after startActivity returns, so a launch that throws records
                    // no popup event.
                    MixpanelUtils.trackEvent(
                        "BatteryOptimizationPopup",
                        null,
                        context,
                        true
                    )
                }.onFailure {
                    Logger.error("BatteryOptHelper", "requestDisableBatteryOptimizations", it)
                }
            }
        }
    }
}
