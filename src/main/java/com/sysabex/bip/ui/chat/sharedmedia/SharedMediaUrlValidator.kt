/*
 * Checks a message body with e.k and returns true when the check passes. A failing body throws an
 * InappropriateUrlException that carries the packet id, message type and body, so the method never
 * returns false.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import com.sysabex.entities.Sql.MessageEntity
import com.sysabex.exception.InappropriateUrlException

internal object SharedMediaUrlValidator : (MessageEntity) -> Boolean {

    override fun invoke(messageEntity: MessageEntity): Boolean {
        val body = messageEntity.messageBody
        if (!e.k(body)) {
            throw InappropriateUrlException(
                messageEntity.packetId,
                messageEntity.messageType,
                body
            )
        }
        return true
    }
}
