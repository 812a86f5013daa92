/*
 * Captures a modifier and the participants' alias text, and draws them with ParticipantAlias when
 * invoked inside a composition.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ParticipantAliasContent(
    private val modifier: Modifier,
    private val participantsAliasesText: String,
) {
    @Composable
    operator fun invoke() = ParticipantAlias(modifier = modifier, participantsAliasesText = participantsAliasesText)
}
