/*
 * Suspend block, launched by PhotoAndVideoScrollOnClick, that animates the pager to the captured
 * page index.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class PhotoAndVideoScrollToPage(
    private val pagerState: PagerState,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        pagerState.animateScrollToPage(index)
    }
}
