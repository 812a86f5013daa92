/*
 * Adapts a MessageEvent callback to a plain text callback: each string passed in is wrapped in a
 * TextSubmitAction and forwarded.
 */
package com.sysabex.bip.test.messages.presentation

import com.sysabex.bip.test.messages.presentation.models.MessageEvent
import com.sysabex.bip.test.messages.presentation.models.TextSubmitAction

private class MessageContentTextSubmit(
    @Suppress("LocalVariableName") private val submitAction: (MessageEvent) -> Unit,
) : (@ParameterName(name = "text") String) -> Unit {
    override operator fun invoke(text: String) {
        submitAction(TextSubmitAction(text))
    }
}
