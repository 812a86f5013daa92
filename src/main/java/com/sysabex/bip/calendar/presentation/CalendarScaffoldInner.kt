/*
 * Draws the calendar scaffold's body, choosing between the calendar list and an empty view
 * depending on whether the state holds any entries.
 */
package com.sysabex.bip.calendar.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.calendar.presentation.models.CalendarActions
import com.sysabex.bip.calendar.presentation.models.CalendarState
import com.sysabex.bip.theme.compose.ClassicColorsLocal

internal class CalendarScaffoldInner(
    private val state: CalendarState,
    private val submitAction: (CalendarActions) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Padding comes before background, so the background color fills only the area inside the
        // scaffold's inner padding.
        val modifier = Modifier.padding(innerPadding)
            .background(ClassicColorsLocal.current.background)

        // The full calendar view gets the padded, colored modifier; with no entries the empty view
        // is drawn instead.
        if (state.items.isNotEmpty()) {
            CalendarViews.CalendarView(state, modifier, submitAction)
        } else {
            CalendarViews.EmptyView()
        }
    }
}
