/*
 * Top bar action content: an icon button showing the back icon held by ReactionAnimationState,
 * which calls the given back callback when clicked.
 */
package com.sysabex.bip.calendar.presentation

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class CalendarTopBarContent(
    private val backPressed: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = backPressed, content = ReactionAnimationState.backIcon)
    }
}
