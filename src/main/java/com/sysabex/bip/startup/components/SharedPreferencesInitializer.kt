package com.sysabex.bip.startup.components

import android.content.Context
import androidx.startup.Initializer
import com.sysabex.bip.AppContextHolder

/** Makes the application context, and with it the app's preferences, reachable before other initializers read them. */
class SharedPreferencesInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        AppContextHolder.init(context.applicationContext)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
