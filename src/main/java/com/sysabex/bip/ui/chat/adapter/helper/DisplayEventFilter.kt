/*
 * Keeps only display-state events for the manager's current chat. When no chat id is set, every
 * event passes.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.data.util.DisplayStateEvent

internal class DisplayEventFilter(private val manager: MessageStateManager) :
    (DisplayStateEvent) -> Boolean {
    override fun invoke(event: DisplayStateEvent): Boolean {
        val chatId = manager.chatId
        return if (chatId == null) true else event.chatId == chatId
    }
}
