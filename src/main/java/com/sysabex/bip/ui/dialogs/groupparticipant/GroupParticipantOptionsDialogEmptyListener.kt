package com.sysabex.bip.ui.dialogs.groupparticipant

import com.sysabex.bip.ui.dialogs.groupparticipant.models.GroupParticipantAction

/**
 * A participant-action handler that does nothing, for places that need a listener but should
 * ignore every action.
 */
object GroupParticipantOptionsDialogEmptyListener : (GroupParticipantAction) -> Unit {
    override fun invoke(action: GroupParticipantAction) {}
}
