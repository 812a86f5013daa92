/*
 * Renders GroupPollMessageTestView with a poll built by its no-argument constructor and a callback
 * that discards every event, so the view needs no live state holder.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage

internal class PreviewGroupPollMessageViewScope {
    @Composable
    operator fun invoke() {
        GroupPollMessageTestView(
            state = GroupPollMessage(),
            submitAction = PreviewMessageEventIgnored
        )
    }
}
