package com.sysabex.bip.di

import android.content.Context
import com.sysabex.bip.AppContextHolder

/** The application context from the app module. */
object AppModuleFactory {
    @JvmStatic
    fun provide(appModule: Any): Context = AppContextHolder.context
}
