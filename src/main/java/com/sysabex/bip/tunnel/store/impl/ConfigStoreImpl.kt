package com.sysabex.bip.tunnel.store.impl

import android.content.Context
import com.sysabex.bip.battery.BatteryOptimizer
import com.sysabex.bip.config.AppConfigProvider
import javax.inject.Provider

/**
 * The web tunnel's config store: the phone's state it reports (ConfigEntityFactory) comes from the connection
 * and device stores, the app config and [batteryOptimizer].
 */
class ConfigStoreImpl(
    val context: Context,
    val batteryOptimizer: BatteryOptimizer,
    val connectionStore: TunnelConnectionStore,
    val deviceStore: DeviceStoreImpl,
    val appConfigProvider: Provider<AppConfigProvider>,
)
