/*
 * Wraps one chat message as a no-argument Boolean function, passing its mask and the
 * IMPORTED_SENDER_NOT_DETECTED mask value to an external helper.
 */
package com.sysabex.bip.ui.chat.adapter.ext

import com.huawei.wisesecurity.kfs.validation.constrains.validator.c
import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.entities.sql.MessageMask

class ImportSenderNotDetectedCheck(private val message: ChatMessage) :
    () -> Boolean {
    override fun invoke(): Boolean {
        return c.n(message.mask, MessageMask.IMPORTED_SENDER_NOT_DETECTED.value)
    }

}
