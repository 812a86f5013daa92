package com.sysabex.biputil.media

/** The player bar's times: [DurationFormatter] under the bar's name. */
object MediaTimeFormatter {
    @JvmStatic
    fun formatTime(seconds: Int, withHours: Boolean): String = DurationFormatter.format(seconds, withHours)
}
