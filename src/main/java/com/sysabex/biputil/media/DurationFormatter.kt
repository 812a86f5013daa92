package com.sysabex.biputil.media

import android.text.format.DateUtils

/** A clip's length in whole seconds as the lists show it ("02:05", "1:02:05"). */
object DurationFormatter {
    /** With [withHours] the hours show even when there are none ("0:02:05"). */
    @JvmStatic
    fun format(seconds: Int, withHours: Boolean): String =
        if (withHours && seconds < 3600) "0:" + DateUtils.formatElapsedTime(seconds.toLong()).padStart(5, '0')
        else DateUtils.formatElapsedTime(seconds.toLong())
}
