/*
 * Emits one lazy-list item for sending test messages: a title, a button, a dropdown of message
 * types, then the section header, with 8 dp spacers between them. Every interaction goes to
 * submitAction rather than being handled here, and the menu's visibility is read only from state.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sysabex.bip.test.messages.presentation.models.AudioMessage
import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.ImageMessage
import com.sysabex.bip.test.messages.presentation.models.MessageType2
import com.sysabex.bip.test.messages.presentation.models.TestMessageState
import com.sysabex.bip.test.messages.presentation.models.TextMessage

class TestMessageItemContent(
    private val types: List<MessageType2>,
    private val submitAction: TestMessageSubmitAction,
    private val state: TestMessageState,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(8.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text("Send test messages")
        }
        // Keying remember on submitAction keeps the same click lambda across recompositions and
        // builds a new one only when submitAction changes.
        Button(
            onClick = remember(submitAction) { testMessageSubmitClick(submitAction) },
            content = sendButtonContent,
        )

        Box(contentAlignment = Alignment.TopStart) {
            // Dismissing the menu goes through submitAction instead of toggling local state, so it
            // only closes once state.expanded changes.
            DropdownMenu(
                expanded = state.expanded,
                onDismissRequest = remember(submitAction) { testMessageDismissRequest(submitAction) },
                modifier = Modifier.fillMaxWidth()
            ) {
                // There is one entry per element of types, in list order, and an empty list opens
                // a menu with no entries.
                for (type in types)
                    // The label's when has no else branch, so every MessageType2 subtype needs a
                    // branch here or the code will not compile.
                    DropdownMenuItem(
                        onClick = testMessageItemClick(submitAction, type),
                        content = {
                            Text(
                                when (type) {
                                    is ImageMessage -> "Image"
                                    is TextMessage -> "Text"
                                    is AudioMessage -> "Audio"
                                    is GroupPollMessage -> "GroupPoll"
                                })
                        },
                    )
            }
        }
        Spacer(Modifier.height(8.dp))
        SectionHeader(state, submitAction)
        Spacer(Modifier.height(8.dp))
    }
}
