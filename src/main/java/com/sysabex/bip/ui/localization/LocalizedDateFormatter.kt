package com.sysabex.bip.ui.localization

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.sysabex.bip.AppContextHolder
import java.util.Calendar
import java.util.Date

/** Dates of messages, calls and files in the device's locale and 12/24-hour setting. */
object LocalizedDateFormatter {

    /** A list row's date: the time for today, else the date. */
    @JvmStatic
    fun format(timestamp: Long, context: Context): String =
        if (DateUtils.isToday(timestamp)) DateFormat.getTimeFormat(context).format(Date(timestamp))
        else DateFormat.getDateFormat(context).format(Date(timestamp))

    @JvmStatic
    fun format(date: Date?, context: Context): String = if (date == null) "" else format(date.time, context)

    /** The date only. */
    @JvmStatic
    fun formatDate(timestamp: Long): String = DateFormat.getDateFormat(AppContextHolder.context).format(Date(timestamp))

    /** Date and time, as the message info screen shows them. */
    @JvmStatic
    fun messageInfoDate(timestamp: Long, context: Context): String =
        DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)

    @JvmStatic
    fun is12HourFormat(): Boolean = !DateFormat.is24HourFormat(AppContextHolder.context)

    @JvmStatic
    fun isYesterday(timestamp: Long): Boolean = DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS)

    /** In the current calendar week (of the default locale). */
    @JvmStatic
    fun isThisWeek(timestamp: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = timestamp }
        return startOfWeekDay(now) == startOfWeekDay(then)
    }

    /** Year and day of year of the first day of the calendar's week. */
    private fun startOfWeekDay(cal: Calendar): Int {
        val diff = (cal.get(Calendar.DAY_OF_WEEK) - cal.firstDayOfWeek + 7) % 7
        cal.add(Calendar.DAY_OF_MONTH, -diff)
        return cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR)
    }
}
