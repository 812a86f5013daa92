/*
 * Maps a list index to the key of the entry at that position; an index outside the list throws.
 */
package com.sysabex.bip.calendar.presentation

import com.sysabex.bip.calendar.domain.models.CalendarEntry

internal class CalendarViewKey(
    private val key: (CalendarEntry) -> Any,
    private val items: List<CalendarEntry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
