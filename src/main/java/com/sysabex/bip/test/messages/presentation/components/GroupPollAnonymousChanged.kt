/*
 * Turns a new value of the anonymous switch into a submitted poll copy, built from the poll state
 * captured when this handler was constructed.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.MessageSubmission

internal class GroupPollAnonymousChanged(
    private val submitAction: (MessageSubmission) -> Unit,
    private val state: GroupPollMessage,
) : (Boolean) -> Unit {
    /**
     * Both flags are set even when p1 is false: anonymous=false with allowMultiple=true becomes
     * false and false.
     */
    override fun invoke(p1: Boolean) {
        // also clears the multiple choice flag
        submitAction(MessageSubmission(state.copy(allowMultiple = false, anonymous = p1)))
    }
}
