/*
 * Returns the stored LazyListState's current first visible item index each time it is invoked.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.foundation.lazy.LazyListState

internal class FirstVisibleItemIndexReader(private val lazyListState: LazyListState) {
    operator fun invoke(): Int = lazyListState.firstVisibleItemIndex
}
