package com.sysabex.bip.battery.impl

import com.sysabex.biputil.PreferenceHelper
import android.content.Context
import com.sysabex.bip.battery.BatteryOptimizer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/** The battery-optimization popup's config: after "Remind me later" it is shown again once this many days passed. */
internal class BatteryOptimizationConfig(val remindMeLaterDays: Int?)

/** What the battery-optimization steps share: their subscriptions and the popup's config. */
internal object BatteryOptimizationSupport {
    val compositeDisposable = CompositeDisposable()

    /** The stored config, or null when none was stored (then the popup is not shown again after "Remind me later"). */
    fun loadConfig(): BatteryOptimizationConfig? {
        val days = PreferenceHelper.getLong("BATTERY_OPT_REMIND_ME_LATER_DAYS", -1L)
        return if (days < 0) null else BatteryOptimizationConfig(days.toInt())
    }

    /** The app's battery-optimization status (whitelisted or not), as reported, read when subscribed. */
    fun statusSingle(context: Context): Single<String> =
        Single.fromCallable { BatteryOptimizationMixpanelStatus(BatteryOptimizer(context).isAppWhiteListed()) }
}
