package com.sysabex.bip.config.impl

import com.sysabex.data.config.AppInfo

/** The app's configuration values; the app version comes from the installed package. */
class BipConfigRepositoryImpl {
    val versionProvider = AppInfo
}
