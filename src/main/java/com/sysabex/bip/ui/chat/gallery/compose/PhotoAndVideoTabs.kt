/*
 * Emits one Material Tab per title and links each tab to the pager. A tab counts as selected when
 * the pager's currentPage equals its position. Clicking it launches an animated scroll to that
 * page in the given coroutine scope.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.theme.compose.ThemeLocals
import kotlinx.coroutines.CoroutineScope

internal class PhotoAndVideoTabs(
    private val tabTitles: List<String>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val tables = tabTitles

        val pagerState = pagerState
        // A title's position in the list is the page its tab scrolls to. Titles must therefore
        // follow the pager's page order: the first title opens page 0.
        for ((index, item) in tables.withIndex()) {
            // currentPage is read during composition, so the tabs recompose and move the selection
            // whenever the pager's current page changes.
            val selected = pagerState.currentPage == index
            Tab(
                selected = selected,
                onClick = PhotoAndVideoScrollOnClick(coroutineScope, pagerState, index),
                modifier = Modifier.background(ThemeLocals.colors.current.surface),
                text = { PhotoAndVideoTabTitle(item, selected)() },
                selectedContentColor = ThemeLocals.colors.current.primary,
            )
        }
    }
}
