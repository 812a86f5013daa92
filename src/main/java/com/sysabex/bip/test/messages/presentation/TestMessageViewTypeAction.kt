/*
 * Zero-argument handler bound to one MessageType2 at construction; each invocation wraps that type
 * in a MessageSubmission and sends it through the callback.
 */
package com.sysabex.bip.test.messages.presentation

import com.sysabex.bip.test.messages.presentation.models.MessageEvent
import com.sysabex.bip.test.messages.presentation.models.MessageSubmission
import com.sysabex.bip.test.messages.presentation.models.MessageType2

private class TestMessageViewTypeAction(
    @Suppress("LocalVariableName") private val submitAction: (MessageEvent) -> Unit,
    private val type: MessageType2,
) : () -> Unit {
    override operator fun invoke() {
        submitAction(MessageSubmission(type))
    }
}
