package com.sysabex.backup.ui.debug

import android.content.Context
import com.sysabex.bip.logger.AppLogger

/** The backup's debug log (obfuscated name): an event of the backup, written to the app's log. */
object StickyHeaderDefaults {
    @JvmStatic
    fun logEvent(context: Context, event: String) = AppLogger.debug("BackupDebug", "${context.packageName}: $event")
}
