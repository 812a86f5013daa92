/*
 * Reports whether flag 4 is set on a chat item's flags, using MessageFlagUtils.
 */
package com.sysabex.bip.ui.chat.adapter

import o.MessageFlagUtils

class ChatItemImportSenderNotDetected(private val chatItem: ChatItem) : () -> Boolean {
    override fun invoke(): Boolean =
        MessageFlagUtils.hasFlag(chatItem.flags, 4)
}
