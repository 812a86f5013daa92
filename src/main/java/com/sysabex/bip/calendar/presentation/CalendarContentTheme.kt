/*
 * Composable function object that, given the theme scope, draws the calendar scaffold from the
 * held state and passes the action callback through unchanged.
 */
package com.sysabex.bip.calendar.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.sysabex.bip.calendar.presentation.models.CalendarActions
import com.sysabex.bip.calendar.presentation.models.CalendarState
import com.sysabex.bip.theme.compose.ClassicColorsLocal
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal class CalendarContentTheme(
    private val state: CalendarState,
    private val submitAction: (CalendarActions) -> Unit,
) : @Composable (BipThemeScope) -> Unit {
    @Composable
    override fun invoke(themeScope: BipThemeScope) {
        // The status bar takes the current classic background color before the scaffold is drawn,
        // so the bar matches the screen background.
        themeScope.setStatusBarColor(ClassicColorsLocal.current.background.toArgb())
        CalendarViews.CalendarScaffold(state, submitAction)
    }
}
