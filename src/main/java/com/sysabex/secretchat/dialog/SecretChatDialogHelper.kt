/*
 * Keeps the timeout list in step with a seek bar. For each index collected, it rebuilds the items
 * so that only that position is selected, assigns them to the adapter, and reports the chosen
 * item's seconds.
 */
package com.sysabex.secretchat.dialog

import com.sysabex.bip.theme.widgets.BipThemedTickedSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import reactivecircus.flowbinding.android.widget.f0

suspend fun listenToSeekBar(
    seekBar: BipThemedTickedSeekBar,
    adapter: ChatTimeoutAdapter,
    items: List<TimeoutItem>,
    onTimeSelected: ((Int) -> Unit)?
) {
    // Everything runs on the main dispatcher, and collectLatest cancels unfinished work when a
    // newer index arrives.
    withContext(Dispatchers.Main) {
        f0.a(seekBar).collectLatest { index ->
            // Marks only the item at the seek bar position as selected
            adapter.items = items.mapIndexed { i, item ->
                val isSelected = i == index
                // If the index matches no item, nothing is selected and the callback is not
                // called.
                if (isSelected && onTimeSelected != null) {
                    onTimeSelected(item.value.seconds())
                }
                TimeoutItem(item.text, item.value, isSelected)
            }
        }
    }
}
