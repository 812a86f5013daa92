package com.sysabex.bip.group.poll.ui.viewmodel.expire

import android.content.Context
import com.sysabex.bip.config.entity.ExpireDate
import com.sysabex.bip.config.entity.ExpireTimeType
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

object ExpireDateUtils {
    /** Now plus the limit's amount of its unit. */
    @JvmStatic
    fun toCalendar(date: ExpireDate): Calendar = Calendar.getInstance().apply {
        add(if (date.type == ExpireTimeType.HOUR) Calendar.HOUR_OF_DAY else Calendar.DAY_OF_MONTH, date.amount)
    }

    /** The moment an expiry ends, as date and time (empty for an unlimited one or an unpicked custom one). */
    @JvmStatic
    fun formatExpireDate(item: ExpireItem, context: Context): String {
        val millis = when (item) {
            is ExpireItem.Unlimited -> return ""
            is ExpireItem.CustomItem -> item.timestamp.takeIf { it > 0 } ?: return ""
            is ExpireItem.DateItem -> toCalendar(
                ExpireDate(if (item.value == ExpireTimeUiType.HOUR) ExpireTimeType.HOUR else ExpireTimeType.DAY, item.time)
            ).timeInMillis
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(millis))
    }

    /** The poll screen's end row: the expiry's name ("Unlimited", "6 hours" ...), or "Ends <date>" for a picked moment. */
    @JvmStatic
    fun getExpireText(item: ExpireItem, context: Context): String = when (item) {
        is ExpireItem.Unlimited -> context.getString(item.value.resId)
        is ExpireItem.DateItem -> context.getString(item.value.resId, item.time)
        is ExpireItem.CustomItem -> context.getString(com.sysabex.bip.R.string.poll_expire_display, formatExpireDate(item, context))
    }
}
