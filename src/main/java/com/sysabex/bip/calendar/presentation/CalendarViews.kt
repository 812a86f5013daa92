package com.sysabex.bip.calendar.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysabex.bip.calendar.domain.models.CalendarDay
import com.sysabex.bip.calendar.presentation.models.CalendarActions
import com.sysabex.bip.calendar.presentation.models.CalendarState
import com.sysabex.bip.theme.compose.ClassicColorsLocal

/** The calendar screen's composables: a top bar with back, then the months with their weeks (or an empty view). */
internal object CalendarViews {
    @Composable
    fun CalendarScaffold(state: CalendarState, submitAction: (CalendarActions) -> Unit) {
        // the pieces are called, not passed: a class of a composable function type is no composable lambda
        Scaffold(topBar = { CalendarScaffoldContent(submitAction)() }, content = { CalendarScaffoldInner(state, submitAction)(it) })
    }

    /** The back button and the title. */
    @Composable
    fun CalendarTopBar(modifier: Modifier, backPressed: () -> Unit) {
        Row(modifier.height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            CalendarTopBarContent(backPressed)()
            CalendarTitle()
        }
    }

    @Composable
    fun CalendarView(state: CalendarState, modifier: Modifier, submitAction: (CalendarActions) -> Unit) {
        LazyColumn(modifier = modifier.fillMaxSize(), content = CalendarViewListBuilder(state, submitAction))
    }

    /** No month to show. */
    @Composable
    fun EmptyView() {
        Box(Modifier.fillMaxSize())
    }

    /** The month's name, then the week days' names. */
    @Composable
    fun MonthHeaderView(monthName: String, daysOfWeek: List<String>, modifier: Modifier) {
        Column(modifier.padding(vertical = 8.dp)) {
            Text(monthName, Modifier.padding(horizontal = 16.dp))
            Row(Modifier.padding(top = 4.dp)) {
                for (name in daysOfWeek) Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { Text(name) }
            }
        }
    }

    /** A week's cells; a day that may be picked hands itself to [onClick] when tapped, the others are greyed. */
    @Composable
    fun DaysOfWeekView(days: List<CalendarDay?>, modifier: Modifier, onClick: (CalendarDay) -> Unit) {
        Row(modifier.height(40.dp)) {
            for (day in days) {
                var cell = Modifier.weight(1f)
                if (day != null && day.enabled) cell = cell.clickable(onClick = CalendarItemOnClick(DaysOfWeekPress(onClick, day), day))
                Box(cell, contentAlignment = Alignment.Center) {
                    if (day != null) {
                        Text(day.dayOfMonth.toString(), color = if (day.enabled) ClassicColorsLocal.current.text else Color.Gray)
                    }
                }
            }
        }
    }
}

/** The calendar's shared composable pieces. */
internal object ReactionAnimationState {
    val backIcon: @Composable () -> Unit = { CalendarBackIcon() }
}
