package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysabex.bip.R
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant

/** A member of an incoming group call: the name, and a mark on the one who calls. */
@Composable
fun ParticipantItem(modifier: Modifier = Modifier, participant: GroupParticipant) {
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(participant.name)
        if (participant.isCaller) Text(stringResource(R.string.group_incoming_caller), Modifier.padding(start = 8.dp))
    }
}
