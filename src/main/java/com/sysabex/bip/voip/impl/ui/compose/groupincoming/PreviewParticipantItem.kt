/*
 * Draws ParticipantItem for one participant inside BipComposeTheme, with ParticipantItem's default
 * modifier because none is passed.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant

internal class PreviewParticipantItem(
    private val participant: GroupParticipant
) {
    @Composable
    operator fun invoke() {
        BipComposeTheme {
            ParticipantItem(participant = participant)
        }
    }
}
