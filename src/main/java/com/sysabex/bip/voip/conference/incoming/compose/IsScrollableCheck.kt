/*
 * Reports whether a lazy list has more items than it currently shows.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.foundation.lazy.LazyListState

class IsScrollableCheck(
    private val lazyListState: LazyListState,
) : () -> Boolean {
    override fun invoke(): Boolean = lazyListState.layoutInfo.let {
        // For example, 12 items with 7 visible gives true, and an empty list gives false.
        it.totalItemsCount > it.visibleItemsInfo.size
    }
}
