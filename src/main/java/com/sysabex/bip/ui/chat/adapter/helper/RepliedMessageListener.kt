/*
 * Forwards each replied-message event to the manager's resources resolver, passing the message id
 * and the replied message.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.data.util.RepliedMessageEvent

internal class RepliedMessageListener(private val manager: RepliedMessageManager) :
    (RepliedMessageEvent) -> Unit {
    override fun invoke(event: RepliedMessageEvent) {
        manager.resourcesResolver.resolve(event.messageId, event.repliedMessage)
    }
}
