package com.sysabex.bip.di.features

import com.sysabex.biputil.PreferenceHelper

/** Debug switches kept in the preferences. */
object DebugProvider {
    fun isEnabled(key: String): Boolean = PreferenceHelper.getBoolean(key, false)
}
