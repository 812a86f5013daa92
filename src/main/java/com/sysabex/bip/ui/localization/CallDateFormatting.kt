package com.sysabex.bip.ui.localization

import android.text.format.DateUtils
import com.sysabex.bip.AppContextHolder

/** A call's time of day, as the call lists show it. */
fun Long.formattedCallDate(): String =
    DateUtils.formatDateTime(AppContextHolder.context, this, DateUtils.FORMAT_SHOW_TIME)

/** A call's length in seconds as m:ss (h:mm:ss from an hour on). */
fun formatDuration(seconds: Long): String = DateUtils.formatElapsedTime(seconds)
