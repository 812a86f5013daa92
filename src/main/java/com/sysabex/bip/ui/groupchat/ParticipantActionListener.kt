package com.sysabex.bip.ui.groupchat

/** What a participant row hands on: a tap, a delete, a menu action. */
interface ParticipantActionListener {
    fun onParticipantSelected(participant: GroupParticipant)
    fun onParticipantDeleted(participant: GroupParticipant)
    fun onParticipantMenuAction(participant: GroupParticipant, action: Int)
}
