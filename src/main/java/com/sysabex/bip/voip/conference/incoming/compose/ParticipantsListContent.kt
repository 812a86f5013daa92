/*
 * Captures a modifier and a participant list and draws them with ParticipantsList when invoked
 * inside a composition.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant

class ParticipantsListContent(
    private val modifier: Modifier,
    private val participantList: List<GroupParticipant>,
) {
    @Composable
    operator fun invoke() =
        ParticipantsList(modifier = modifier, participantList = participantList)
}
