/*
 * Holds a poll state and an event callback, and when invoked during composition calls
 * GroupPollMessageTestView with both, so a call site passes one object.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.MessageEvent

internal class GroupPollMessageTestViewScope(
    private val state: GroupPollMessage,
    private val submitAction: (MessageEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        GroupPollMessageTestView(
            state,
            submitAction
        )
    }
}
