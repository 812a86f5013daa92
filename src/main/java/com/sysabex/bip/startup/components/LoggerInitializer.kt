package com.sysabex.bip.startup.components

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.startup.Initializer
import com.sysabex.bip.logger.AppLogger

/** Sets up the app logger: debug logs only in a debuggable build. */
class LoggerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        AppLogger.isDebugEnabled = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
