/*
 * Binds one calendar day to a day callback, giving a no-argument function that reports that fixed
 * day when called.
 */
package com.sysabex.bip.calendar.presentation

import com.sysabex.bip.calendar.domain.models.CalendarDay

internal class CalendarItemOnClick(
    private val onClick: (CalendarDay) -> Unit,
    private val item: CalendarDay,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
