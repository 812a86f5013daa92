/*
 * Turns participant-dialog actions into one-off events. Each supported action launches a coroutine
 * in viewModelScope, takes the first value from an interactor's flow and sends a result into a
 * channel that the UI reads through events. Those coroutines are cancelled when the ViewModel is
 * cleared, so a lookup still pending at that point sends nothing.
 */
package com.sysabex.bip.ui.dialogs.groupparticipant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.ui.dialogs.groupparticipant.models.ActionResult
import com.sysabex.bip.ui.dialogs.groupparticipant.models.GroupParticipantAction
import com.sysabex.bip.ui.dialogs.groupparticipant.models.GroupParticipantInviteAction
import com.sysabex.bip.ui.dialogs.groupparticipant.models.ParticipantsLoaded
import com.sysabex.bip.ui.dialogs.groupparticipant.models.ToggleAdminAction
import com.sysabex.bip.utils.DeviceInfoUtils
import com.sysabex.interactors.groupparticipant.AdminToggleRequest
import com.sysabex.interactors.groupparticipant.GetGroupParticipantJidsInteractor
import com.sysabex.interactors.user.GetUserNicknameByJidInteractor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class GroupParticipantViewModel(
        private val getUserNicknameByJidInteractor: GetUserNicknameByJidInteractor,
        private val getGroupParticipantJidsInteractor: GetGroupParticipantJidsInteractor
) : ViewModel() {

    /**
     * The unlimited buffer keeps send from suspending, and receiveAsFlow hands each event to a
     * single collector exactly once.
     */
    private val actions = Channel<Any>(Channel.UNLIMITED)
    val events = actions.receiveAsFlow()

    fun submitAction(action: GroupParticipantAction) {
        // Action types other than these two fall through and are ignored.
        when (action) {
            is GroupParticipantInviteAction -> {
                viewModelScope.launch {
                    val name =
                            getUserNicknameByJidInteractor.getNickname(action.jid).first()
                    // Fallback display name built from the group, participant and source
                    // identifiers, sent alongside the looked-up nickname.
                    val unknownName = DeviceInfoUtils.getDisplayName(action.groupJid, action.jid, action.sourceJid)
                    val result = ActionResult(unknownName, name, action.jid)
                    actions.send(result)
                }
            }
            is ToggleAdminAction -> viewModelScope.launch {
                // Requests the opposite of the current admin flag, e.g. isAdmin true asks for
                // false.
                val participantJids = getGroupParticipantJidsInteractor.getParticipantJids(
                        AdminToggleRequest(action.userJid, !action.isAdmin)
                ).first()

                actions.send(ParticipantsLoaded(participantJids))
            }
        }
    }
}
