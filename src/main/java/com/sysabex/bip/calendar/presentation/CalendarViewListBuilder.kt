/*
 * Fills a lazy column from the calendar state, one item per entry, turning month headers into
 * titled header rows and week rows into rows of days. A press on a day is wrapped in DayPressed
 * and sent through the action callback.
 */
package com.sysabex.bip.calendar.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.sysabex.bip.calendar.domain.models.MonthHeader
import com.sysabex.bip.calendar.domain.models.WeekRow
import com.sysabex.bip.calendar.presentation.models.CalendarActions
import com.sysabex.bip.calendar.presentation.models.CalendarState
import com.sysabex.bip.calendar.presentation.models.DayPressed
import java.text.SimpleDateFormat
import java.util.Locale

internal class CalendarViewListBuilder(
    private val state: CalendarState,
    private val submitAction: (CalendarActions) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val items = state.items
        // Keys are null, so items are identified by position, and every item shares the same null
        // content type; entries that are neither headers nor week rows still take a slot but draw
        // nothing.
        lazyColumn.items(
            count = items.size,
            key = null,
            contentType = { null },
        ) { index ->
            when (val item = items[index]) {
                is MonthHeader -> {
                    val date = item.timestamp
                    val locale = Locale.getDefault()
                    // The "LLLL" pattern gives the standalone month name for the default locale,
                    // followed by the four-digit year.
                    val format = SimpleDateFormat("LLLL yyyy", locale).format(date)
                    // Only the first character is uppercased, with the same locale, so a result
                    // such as "mars" becomes "Mars" while the rest stays as formatted.
                    val monthName =
                        format.substring(0, 1).uppercase(locale) + format.substring(1)

                    // Each header also shows the state's days-of-week labels beneath the month
                    // title.
                    CalendarViews.MonthHeaderView(
                        monthName, state.daysOfWeek,
                        Modifier.fillMaxWidth()
                    )
                }

                is WeekRow -> {
                    // The row reports the pressed day, which is wrapped in DayPressed and
                    // submitted as an action.
                    CalendarViews.DaysOfWeekView(
                        item.days,
                        Modifier.fillMaxWidth()
                    ) { day ->
                        submitAction(DayPressed(day))
                    }
                }

                else -> {}
            }
        }
    }
}
