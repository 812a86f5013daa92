/*
 * Holds a title and modifier and, when invoked as a composable lambda, renders ListHeaderView with
 * exactly those two values.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ListHeaderViewContent(
    private val title: String,
    private val modifier: Modifier,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        ListHeaderView(
            title = title,
            modifier = modifier,
        )
    }
}
