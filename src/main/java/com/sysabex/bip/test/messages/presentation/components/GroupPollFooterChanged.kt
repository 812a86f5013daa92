/*
 * Submits a copy of the captured poll state with only the footer replaced by the edited text, so
 * every other field keeps its captured value.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.MessageSubmission

internal class GroupPollFooterChanged(
    private val submitAction: (MessageSubmission) -> Unit,
    private val state: GroupPollMessage,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        submitAction(MessageSubmission(state.copy(footer = p1)))
    }
}
