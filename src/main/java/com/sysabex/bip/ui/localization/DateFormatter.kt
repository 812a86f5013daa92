package com.sysabex.bip.ui.localization

import android.content.Context

/** A list row's date (LocalizedDateFormatter.format) under the name the call rows use. */
object DateFormatter {
    @JvmStatic
    fun formatDate(timestamp: Long, context: Context): String = LocalizedDateFormatter.format(timestamp, context)
}
