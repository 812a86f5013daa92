/*
 * Tab click handler that starts an animated pager scroll to its fixed index. The scroll is
 * launched in the given coroutine scope because animateScrollToPage suspends and a click callback
 * cannot.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PhotoAndVideoScrollOnClick(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(block = PhotoAndVideoScrollToPage(pagerState, index))
    }
}
