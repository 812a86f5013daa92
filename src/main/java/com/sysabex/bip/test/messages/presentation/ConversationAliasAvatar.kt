/*
 * Draws a 48 dp round badge showing the first element of a conversation's alias as text, centred
 * on the theme's background colour; invoke() emits it for the conversation fixed at construction.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.sysabex.bip.theme.compose.ThemeLocals
import com.sysabex.entities.sql.ConversationEntity

class ConversationAliasAvatar(
    private val conversation: ConversationEntity
) {
    @Composable
    operator fun invoke() {
        // A 50 percent corner radius on the square 48 dp box makes the clip a full circle.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(50))
                .background(ThemeLocals.colors.current.background),
            contentAlignment = Alignment.Center
        ) {
            // The alias must be non-empty, since first() throws on an empty one.
            Text(conversation.alias.first().toString())
        }
    }
}
