/*
 * Supplies the calendar scaffold's top bar as a composable function object, drawing a full-width
 * calendar top bar whose back handler submits the Back action through the given callback.
 */
package com.sysabex.bip.calendar.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.calendar.presentation.models.Back
import com.sysabex.bip.calendar.presentation.models.CalendarActions

internal class CalendarScaffoldContent(
    private val submitAction: (CalendarActions) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CalendarViews.CalendarTopBar(Modifier.fillMaxWidth()) {
            submitAction(Back)
        }
    }
}
