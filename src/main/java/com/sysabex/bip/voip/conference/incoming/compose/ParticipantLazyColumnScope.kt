/*
 * Fills a lazy list scope with one ParticipantItem row per participant, keyed by participant id.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.foundation.lazy.LazyListScope
import com.sysabex.bip.voip.impl.ui.compose.groupincoming.ParticipantItem
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant

class ParticipantLazyColumnScope(
    private val participantItems: List<GroupParticipant>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Ids are the item keys, so they must be unique in the list, and a row keeps its state if
        // its participant moves to another position.
        scope.items(
            count = participantItems.size,
            key = { index -> participantItems[index].id },
        ) { index ->
            val participant = participantItems[index]
            ParticipantItem(participant = participant)
        }
    }
}
