/*
 * Returns, on each invoke, the stored LazyListState's scroll offset within its first visible item.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.foundation.lazy.LazyListState

internal class FirstVisibleItemScrollOffsetReader(private val lazyListState: LazyListState) {
    operator fun invoke(): Int = lazyListState.firstVisibleItemScrollOffset
}
