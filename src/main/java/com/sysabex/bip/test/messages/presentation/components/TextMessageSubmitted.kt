/*
 * Builds a copy of the text message captured at construction with only its text replaced, and
 * submits that copy wrapped in a MessageSubmission.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.MessageSubmission
import com.sysabex.bip.test.messages.presentation.models.TextMessage

internal class TextMessageSubmitted(
    private val submitAction: (MessageSubmission) -> Unit,
    private val state: TextMessage,
) : (String) -> Unit {
    /**
     * Each call starts from the same captured state, so two calls submit separate copies rather
     * than building on each other's edits.
     */
    override fun invoke(text: String) {
        val newState = state.copy(text = text)
        submitAction(MessageSubmission(newState))
    }
}
