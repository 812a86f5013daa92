/*
 * Captures a modifier and a GroupParticipant so that invoking the object inside a composition
 * draws ParticipantItem for that participant.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant

internal class ParticipantItemContent(
    private val modifier: Modifier,
    private val participant: GroupParticipant
) {
    @Composable
    operator fun invoke() {
        ParticipantItem(
            modifier = modifier,
            participant = participant
        )
    }
}
