package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysabex.bip.R
import com.sysabex.bip.theme.compose.extension.BipThemeScope
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingState
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant

// The incoming group call's screen, written from its pieces (the *Content holders, ParticipantLazyColumnScope,
// IncomingConferenceLambda1 and the preview in this package).

/** What the user does with an incoming group call. */
enum class GroupIncomingCallActionItem { DECLINE, ACCEPT_AUDIO, ACCEPT_VIDEO }

/** The incoming group call: who calls with whom, the call's kind, the members, and decline / voice / video. */
@Composable
fun IncomingConferenceScreen(
    modifier: Modifier = Modifier,
    uiState: GroupIncomingState,
    onHandleAction: (GroupIncomingCallActionItem) -> Unit,
) {
    Box(modifier.fillMaxSize()) {
        IncomingParticipantsList(state = uiState, onAction = onHandleAction)
    }
}

/** The screen's content: the members' names line, the call's kind, the member list, and the action buttons. */
@Composable
fun IncomingParticipantsList(state: GroupIncomingState, onAction: (GroupIncomingCallActionItem) -> Unit) {
    Column(Modifier.fillMaxSize()) {
        ParticipantAliasContent(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), state.participantsAliasesText)()
        GroupCallTypeTextContent(Modifier.padding(horizontal = 16.dp), state.callTypeText)()
        Text(stringResource(R.string.group_incoming_count, state.participantCount), Modifier.padding(horizontal = 16.dp))
        ParticipantsListContent(Modifier.weight(1f), state.participants)()
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            Button(onClick = { onAction(GroupIncomingCallActionItem.DECLINE) }) { Text(stringResource(R.string.group_incoming_decline)) }
            Button(onClick = { onAction(GroupIncomingCallActionItem.ACCEPT_AUDIO) }) { Text(stringResource(R.string.group_incoming_voice)) }
            Button(onClick = { onAction(GroupIncomingCallActionItem.ACCEPT_VIDEO) }) { Text(stringResource(R.string.group_incoming_video)) }
        }
    }
}

/** The line of the members' names. */
@Composable
fun ParticipantAlias(modifier: Modifier = Modifier, participantsAliasesText: String) {
    Text(participantsAliasesText, modifier)
}

/** The call's kind ("Audio Group Call"). */
@Composable
fun GroupCallTypeText(modifier: Modifier = Modifier, callTypeText: String) {
    Text(callTypeText, modifier)
}

/** The members, in a list whose scroll position this holds. */
@Composable
fun ParticipantsList(modifier: Modifier = Modifier, participantList: List<GroupParticipant>) {
    val listState = rememberLazyListState()
    ParticipantLazyColumnContent(modifier, participantList, listState)()
}

/** The members' rows, keyed by jid. */
@Composable
fun ParticipantLazyColumn(modifier: Modifier = Modifier, participantItems: List<GroupParticipant>, lazyListState: LazyListState) {
    LazyColumn(modifier = modifier, state = lazyListState, content = ParticipantLazyColumnScope(participantItems))
}

/** The screen's preview content: fifteen members (IncomingConferenceLambda1). */
object IncomingConferencePreviews {
    val content: @Composable BipThemeScope.() -> Unit = { IncomingConferenceLambda1.INSTANCE.invoke(this) }
}
