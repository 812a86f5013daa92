package com.sysabex.bip.utils

import com.sysabex.bip.BipApplication
import com.sysabex.biputil.PreferenceHelper
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The server's feature flags, read from the shared preferences by key and cached in flags (which the
 * unbind manager clears when the app goes to the background, so they are read again).
 */
class FeatureFlagsHolder private constructor() {
    fun isEnabled(key: String): Boolean =
        flags.getOrPut(key) { PreferenceHelper.getPreferences(BipApplication.getAppContext()).getBoolean(key, false) }

    companion object {
        @JvmField
        val flags = ConcurrentHashMap<String, Boolean>()

        /** Changed flags; the presenter re-reads the E2E settings on each. */
        @JvmField
        val featureUpdates: PublishSubject<Any> = PublishSubject.create()

        private val instance = FeatureFlagsHolder()

        @JvmStatic
        fun getInstance(): FeatureFlagsHolder = instance

        @JvmStatic
        fun instance(): FeatureFlagsHolder = instance
    }
}
