/*
 * Submits a copy of the poll state captured at construction whose title is the edited text after
 * it passes through L, while the other fields stay as captured.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.MessageSubmission

internal class GroupPollTitleChanged(
    private val submitAction: (MessageSubmission) -> Unit,
    private val state: GroupPollMessage,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        submitAction(MessageSubmission(state.copy(title = kotlin.text.q.L(p1))))
    }
}
