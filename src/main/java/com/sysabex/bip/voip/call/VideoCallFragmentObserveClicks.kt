/*
 * Turns taps on the click area into Unit events on a producer channel and detaches the listener
 * when the channel closes.
 */
package com.sysabex.bip.voip.call

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun VideoCallFragment.observeClicks(channel: ProducerScope<Unit>) {
    // trySend does not suspend, so a tap is dropped if the channel is full or closed.
    val listener = View.OnClickListener { channel.trySend(Unit) }
    binding.clickArea.setOnClickListener(listener)
    // Suspends until the channel closes or its collector is cancelled, then clears the listener.
    channel.awaitClose {
        binding.clickArea.setOnClickListener(null)
    }
}
