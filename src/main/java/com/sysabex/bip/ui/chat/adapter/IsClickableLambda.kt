/*
 * Decides whether a message's state row is clickable: true only for decryption-error messages
 * whose delivery state lies in the decryption-failure range.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.entities.sql.MessageDeliveryState
import com.sysabex.entities.sql.MessageType

private class IsClickableLambda(private val delegate: MessageStateInfoDelegate) : () -> kotlin.Boolean {

    override fun invoke(): Boolean {
        // The range includes both ends, so pending and sent both count.
        return delegate.message.deliveryState in MessageDeliveryState.DECRYPTION_FAIL_PENDING.value..MessageDeliveryState.DECRYPTION_FAIL_SENT.value &&
                delegate.message.messageType == MessageType.DECRYPTION_ERROR.value
    }
}
