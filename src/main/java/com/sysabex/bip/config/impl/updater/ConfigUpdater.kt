package com.sysabex.bip.config.impl.updater

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Tells its collectors of the app config: a collector hears of the current config at once and of each update after. */
open class ConfigUpdater {
    private val updates = MutableStateFlow(0L)

    fun configFlow(): Flow<Long> = updates
}
