package com.sysabex.bip.voip.conference.actionsheets.vm

import com.sysabex.bip.ui.groupchat.GroupParticipant

/** The participant sheet's members; the sheet reads them as groupMembers. */
data class ParticipantsUiState(val groupParticipants: List<GroupParticipant>) {
    val groupMembers: MutableList<GroupParticipant>
        get() = groupParticipants.toMutableList()
}
