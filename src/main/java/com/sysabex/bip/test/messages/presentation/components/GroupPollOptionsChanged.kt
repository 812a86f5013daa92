/*
 * Turns edited options text into a submitted poll copy whose option list is taken from that text.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.MessageSubmission

internal class GroupPollOptionsChanged(
    private val submitAction: (MessageSubmission) -> Unit,
    private val state: GroupPollMessage,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Splits at each single space: "a b" gives [a, b], while "a  b" gives [a, , b] with one
        // empty option.
        val options = p1.split(" ")
        submitAction(MessageSubmission(state.copy(options = options)))
    }
}
