/*
 * Submits a copy of the poll state captured at construction with the question replaced by the
 * edited text, leaving every other field as it was captured.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.MessageSubmission

internal class GroupPollQuestionChanged(
    private val submitAction: (MessageSubmission) -> Unit,
    private val state: GroupPollMessage,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        submitAction(MessageSubmission(state.copy(question = p1)))
    }
}
