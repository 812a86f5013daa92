/*
 * Bundles the modifier, the GroupIncomingState and the action handler, and when invoked inside a
 * composition passes all three unchanged to IncomingConferenceScreen.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingState

class IncomingConferenceScreenContent(
    private val modifier: Modifier,
    private val uiState: GroupIncomingState,
    private val onHandleAction: (GroupIncomingCallActionItem) -> Unit,
) {
    @Composable
    operator fun invoke() =
        IncomingConferenceScreen(modifier = modifier, uiState = uiState, onHandleAction = onHandleAction)
}
