/*
 * Reports whether the captured message's type equals the PHOTO_HQ value, checked again on every
 * call.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.entities.sql.MessageType

internal class BasePhotoDelegateBindView11(private val message: ChatMessage) : () -> Boolean {
    override fun invoke(): Boolean {
        return message.type == MessageType.PHOTO_HQ.value
    }
}
