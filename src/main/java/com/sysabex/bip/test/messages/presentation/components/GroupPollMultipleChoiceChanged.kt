/*
 * Turns a new value of the multiple-choice switch into a submitted poll copy, built from the poll
 * state captured when this handler was constructed.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.MessageSubmission

internal class GroupPollMultipleChoiceChanged(
    private val submitAction: (MessageSubmission) -> Unit,
    private val state: GroupPollMessage,
) : (Boolean) -> Unit {
    /**
     * Anonymous is forced to false whatever p1 is: allowMultiple=false with anonymous=true and
     * p1=true gives true and false.
     */
    override fun invoke(p1: Boolean) {
        // also clears the anonymous flag
        submitAction(MessageSubmission(state.copy(allowMultiple = p1, anonymous = false)))
    }
}
