/*
 * Returns the stored LazyListState's layout info as it is at each invoke, not as it was at
 * construction.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

internal class LayoutInfoReader(private val lazyListState: LazyListState) {
    operator fun invoke(): LazyListLayoutInfo = lazyListState.layoutInfo
}
