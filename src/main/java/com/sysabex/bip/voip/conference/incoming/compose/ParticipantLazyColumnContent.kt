/*
 * Passes a participant list, a modifier and a caller-owned LazyListState to ParticipantLazyColumn
 * when invoked in a composition.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant

class ParticipantLazyColumnContent(
    private val modifier: Modifier,
    private val participantItems: List<GroupParticipant>,
    private val lazyListState: LazyListState,
) {
    /**
     * Because the state is supplied from outside, the scroll position lives with whoever created
     * it, not with this object.
     */
    @Composable
    operator fun invoke() = ParticipantLazyColumn(
        modifier = modifier,
        participantItems = participantItems,
        lazyListState = lazyListState,
    )
}
