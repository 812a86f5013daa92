/*
 * Callback that ignores the day it receives and always passes the day fixed at construction to
 * pressDay.
 */
package com.sysabex.bip.calendar.presentation

import com.sysabex.bip.calendar.domain.models.CalendarDay

internal class DaysOfWeekPress(
    private val pressDay: (CalendarDay) -> Unit,
    private val day: CalendarDay,
) : (CalendarDay) -> Unit {
    override fun invoke(it: CalendarDay) {
        pressDay(day)
    }
}
