/*
 * Loads the group's participants once, when the view model is created, and exposes them as a
 * read-only state flow. The group id is read from saved state under "EXTRA_GROUP_JID" and passed
 * to the interactor. Collectors first see the empty list and then the list the interactor returns.
 */
package com.sysabex.bip.voip.conference.actionsheets.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.voip.conference.actionsheets.interactors.GetGroupMembersParticipantInteractor
import com.sysabex.bip.voip.conference.actionsheets.interactors.GroupMembersRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActionSheetParticipantViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getGroupMembersParticipantInteractor: GetGroupMembersParticipantInteractor,
) : ViewModel() {
    private val _groupMembersState = MutableStateFlow(ParticipantsUiState(groupParticipants = listOf()))
    /**
     * Read-only view of the state, so only this view model can change the participant list.
     */
    val groupMembersFlow = _groupMembersState.asStateFlow()

    init {
        viewModelScope.launch {
            _groupMembersState.update {
                it.copy(
                    groupParticipants = getGroupMembersParticipantInteractor.doWork(
                        GroupMembersRequest(
                            groupJid = savedStateHandle["EXTRA_GROUP_JID"]
                        )
                    )
                )
            }
        }
    }
}
