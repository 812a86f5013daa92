package com.sysabex.biputil

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sysabex.bip.logger.AppLogger

/** Starts the app's services: a plain start, or a foreground start where the platform refuses a background one. */
object ServiceStarter {
    @JvmStatic
    fun startService(context: Context, intent: Intent, reason: String) {
        AppLogger.log("ServiceStarter", "startService: $reason")
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
