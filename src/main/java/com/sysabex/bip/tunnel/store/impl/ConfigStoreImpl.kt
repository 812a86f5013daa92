package com.sysabex.bip.tunnel.store.impl

import com.sysabex.bip.battery.BatteryOptimizer

/** The web tunnel's config store; the battery state it reports comes from [batteryOptimizer]. */
class ConfigStoreImpl(val batteryOptimizer: BatteryOptimizer)
