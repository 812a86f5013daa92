/*
 * Builds fifteen participants, wraps them with fixed title strings in a GroupIncomingState and
 * renders IncomingParticipantsList from that state, reached through one shared INSTANCE.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.BipThemeScope
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingState
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant

/* Sample content: fifteen participants, only the first one flagged, with a no-op action handler. */
internal class IncomingConferenceLambda1 {

    @Composable
    fun invoke(scope: BipThemeScope) {
        // The capacity matches the loop count, so the fifteen adds never grow the list.
        val participants = ArrayList<GroupParticipant>(15)
        for (i in 0 until 15) {
            // The last argument is true only when i == 0, so only participant0 gets the flag.
            participants.add(GroupParticipant("participant${i}@chat.example", "Participant $i", "", i == 0))
        }
        IncomingParticipantsList(
            state = GroupIncomingState(participants, "John Doe and others", "Audio Group Call", 16),
            onAction = {}
        )
    }

    companion object {
        /**
         * Makes INSTANCE a static field for Java callers, with no getter.
         */
        @JvmField
        val INSTANCE = IncomingConferenceLambda1()
    }
}
