/*
 * Shows a conversation's last message as plain text, or blank text when lastMessage is null.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.sysabex.entities.sql.ConversationEntity

class ConversationLastMessageText(
    private val conversation: ConversationEntity,
) {
    @Composable
    operator fun invoke() {
        Text(conversation.lastMessage.orEmpty())
    }
}
