package com.sysabex.bip.calendar.presentation.models

import com.sysabex.bip.calendar.domain.models.CalendarDay
import com.sysabex.bip.calendar.domain.models.CalendarEntry

/** What the calendar shows: its rows and the week days' short names (the months' headers). */
class CalendarState(val items: List<CalendarEntry>, val daysOfWeek: List<String>)

/** What the user did on the calendar, handed to whoever shows it. */
sealed interface CalendarActions

/** The back button. */
object Back : CalendarActions

/** A day was tapped. */
class DayPressed(val day: CalendarDay) : CalendarActions
