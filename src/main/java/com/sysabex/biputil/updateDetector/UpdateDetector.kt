package com.sysabex.biputil.updateDetector

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Tells whether the app was updated since the last start: the version code is kept in the preferences. */
class UpdateDetector private constructor() {
    val executor: Executor = Executors.newSingleThreadExecutor()

    @Volatile
    var updated: Boolean = false
        private set

    /** Compares the installed version with the stored one and stores the installed one. */
    fun check(context: Context) {
        val prefs = context.getSharedPreferences("update_detector", Context.MODE_PRIVATE)
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val current = PackageInfoCompat.getLongVersionCode(info)
        val stored = prefs.getLong("version_code", -1L)
        updated = stored != -1L && stored != current
        prefs.edit().putLong("version_code", current).apply()
    }

    /** Runs the step once per key: the key is kept in the preferences once the step ran. */
    fun runOnce(context: Context, key: String, step: Runnable) {
        val prefs = context.getSharedPreferences("update_detector", Context.MODE_PRIVATE)
        if (prefs.getBoolean(key, false)) return
        prefs.edit().putBoolean(key, true).apply()
        step.run()
    }

    companion object {
        private val instance = UpdateDetector()

        @JvmStatic
        fun getInstance(): UpdateDetector = instance
    }
}
