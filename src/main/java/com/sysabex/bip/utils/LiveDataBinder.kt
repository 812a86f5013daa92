package com.sysabex.bip.utils

import android.content.Context
import java.util.concurrent.TimeUnit

/** Texts the screens bind to their views. */
object LiveDataBinder {
    /** The app's settings. */
    @JvmStatic
    fun getPreferences(): android.content.SharedPreferences =
        com.sysabex.biputil.PreferenceHelper.getPreferences(com.sysabex.bip.AppContextHolder.context)

    /** A group's time (ms) as the user reads it: "90 min" → "1 h 30 min", under an hour "45 min". */
    @JvmStatic
    fun formatGroupTimeDiff(diff: Long, context: Context): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        return when {
            minutes < 60 -> "$minutes min"
            minutes % 60 == 0L -> "${minutes / 60} h"
            else -> "${minutes / 60} h ${minutes % 60} min"
        }
    }
}
