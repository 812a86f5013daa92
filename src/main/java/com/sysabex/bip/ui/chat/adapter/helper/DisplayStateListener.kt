package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.data.util.DisplayStateEvent

/**
 * Stores the latest display state event and notifies the listeners.
 */
internal class DisplayStateListener(private val manager: MessageStateManager) :
    (DisplayStateEvent) -> Unit {
    override fun invoke(event: DisplayStateEvent) {
        // The event is stored before notifying, so listeners see it.
        manager.lastDisplayEvent = event
        manager.listeners.forEach { it.onStateChanged(event.pid) }
    }
}
