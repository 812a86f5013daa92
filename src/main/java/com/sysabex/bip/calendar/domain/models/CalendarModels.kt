package com.sysabex.bip.calendar.domain.models

/** One row of the calendar's list: a month's header or one of its weeks. */
sealed interface CalendarEntry

/** The header of the month [timestamp] falls in. */
class MonthHeader(val timestamp: Long) : CalendarEntry

/** The seven cells of a week, Monday first; a cell outside the month is null. */
class WeekRow(val days: List<CalendarDay?>) : CalendarEntry

/** A day of the calendar: its date, its number in the month, and whether it may be picked. */
class CalendarDay(val timestamp: Long, val dayOfMonth: Int, val enabled: Boolean)
