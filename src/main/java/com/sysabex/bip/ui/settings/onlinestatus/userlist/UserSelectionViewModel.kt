/*
 * Keeps a user picker for privacy lists and saves the picked users' jids for the mode read from
 * saved state. The loading flag, the user list, the selected jids, the search query and the group
 * users are combined into one UI state. The selected jids follow the privacy-jid observer, and the
 * user picks them in the UI. On done, the jid set is written first, and then a last-seen or
 * profile-photo privacy mode is set when the list mode calls for it. Results reach the UI as
 * one-shot effects.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.data.onlinestatus.LastStatusPrivacyRequest
import com.sysabex.bip.data.onlinestatus.SetLastStatusPrivacySettingsInteractor
import com.sysabex.bip.data.profilephoto.ProfilePhotoPrivacyRequest
import com.sysabex.bip.data.profilephoto.SetProfilePhotoPrivacySettingInteractor
import com.sysabex.bip.domain.GetSelectedGroupUsersInteractor
import com.sysabex.bip.domain.GetSelectedUsersInteractor
import com.sysabex.bip.domain.ObservePrivacyJidsInteractor
import com.sysabex.bip.domain.PrivacyJidsListener
import com.sysabex.bip.domain.UpdatePrivacyJidInteractor
import com.sysabex.bip.domain.UpdatePrivacyJidParams
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo
import com.sysabex.bip.ui.settings.onlinestatus.LastSeenStatusPrivacySelection
import com.sysabex.bip.ui.settings.profilephoto.ProfilePhotoPrivacySelection
import com.sysabex.biputil.ui.util.SharedValueFlowBuilder
import com.sysabex.entities.Sql.UserEntity
import com.sysabex.interactors.userselection.GetTimsNotBlockedNotGhostUsersInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val getTimsNotBlockedNotGhostUsersInteractor: GetTimsNotBlockedNotGhostUsersInteractor,
    private val observePrivacyJidsInteractor: ObservePrivacyJidsInteractor,
    private val getSelectedUsersInteractor: GetSelectedUsersInteractor,
    private val getSelectedGroupUsersInteractor: GetSelectedGroupUsersInteractor,
    private val updatePrivacyJidInteractor: UpdatePrivacyJidInteractor,
    private val setLastStatusPrivacySettingsInteractor: SetLastStatusPrivacySettingsInteractor,
    private val setProfilePhotoPrivacySettingInteractor: SetProfilePhotoPrivacySettingInteractor,
    val isNetworkAvailable: () -> Boolean
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the "PageType" entry is absent, so the view
     * model cannot be built without a mode.
     */
    private val userListMode = checkNotNull(savedStateHandle.get<UserListMode>("PageType"))
    /**
     * Its flow() gives the isLoading value of state, and show and hide bracket each write in
     * processDoneAction.
     */
    private val progressIndicator = SharedValueFlowBuilder(200)
    /**
     * The extra buffer lets emit return without suspending while up to 100 effects wait for slow
     * collectors. With no subscriber at all, an emitted effect is dropped, since nothing is
     * replayed.
     */
    private val effects = MutableSharedFlow<UserSelectionUiEffect>(extraBufferCapacity = 100)
    val uiEffects: SharedFlow<UserSelectionUiEffect> = effects.asSharedFlow()

    /**
     * Every emission from the privacy-jid observer in init replaces this whole set, including any
     * edits the user made locally.
     */
    val selectedJids = MutableStateFlow(setOf<String>())
    val searchQuery = MutableStateFlow("")
    val selectedGroupUsers = MutableStateFlow<MutableList<GroupNewSelectedUserInfo>>(mutableListOf())
    private val users = MutableStateFlow(listOf<UserEntity>())
    /**
     * Holds the last set sent by the privacy-jid observer, and is set just before selectedJids is
     * updated.
     */
    var pendingJids: Set<String>? = null
    /**
     * Recomputed whenever any of the five sources emits. For example, a user with jid "a" shows as
     * selected once "a" is in selectedJids.
     */
    val state: Flow<UserSelectionState> = combine(
        progressIndicator.flow(),
        users,
        selectedJids,
        searchQuery,
        selectedGroupUsers
    ) { isLoading, userList, jids, query, groupUsers ->
        // Users without a jid cannot be selected, so they are left out
        var items = userList
            .filter { !it.jid.isNullOrEmpty() }
            .map {
                val isSelected = jids.contains(it.jid)
                UserSelectionItem(it.jid, it.alias, it.avatar, it.isTimsUser, it.statusText, isSelected)
            }
        // A whitespace-only query shows every user. The match is case-insensitive, so the query
        // "an" keeps "Hannah". A null alias counts as empty and is dropped by any non-blank query.
        if (query.isNotBlank()) {
            items = items.filter { (it.alias ?: "").contains(query, ignoreCase = true) }
        }
        UserSelectionState(isLoading, items, groupUsers, userListMode, jids)
    }

    init {
        viewModelScope.launch {
            observePrivacyJidsInteractor.observe().collect { jids ->
                pendingJids = jids
                selectedJids.update { jids }
            }
        }
        viewModelScope.launch {
            // Each emission replaces the whole user list rather than adding to it.
            getTimsNotBlockedNotGhostUsersInteractor.execute(Unit).collect { users.value = it }
        }
        // The listener is built for this view model's mode and registered on the observer's
        // listener set.
        val privacyJidListener = PrivacyJidsListener(userListMode)
        observePrivacyJidsInteractor.listeners.addListener(privacyJidListener)
    }

    /**
     * Emits in its own coroutine, so callers never suspend, even when the buffer is full.
     */
    fun submitUiEffect(effect: UserSelectionUiEffect) {
        viewModelScope.launch { effects.emit(effect) }
    }

    /**
     * Only the two last-seen modes reach the network. Every other mode returns before progress is
     * shown.
     */
    private suspend fun collectLastStatusPrivacySettingsInteractorIfNeeded() {
        val selection = when (userListMode) {
            UserListMode.LAST_SEEN_PRIVACY_ALLOWED -> LastSeenStatusPrivacySelection.SHARE_WITH
            UserListMode.LAST_SEEN_PRIVACY_DENIED -> LastSeenStatusPrivacySelection.MY_CONTACTS_EXCEPT
            else -> return
        }

        progressIndicator.show()
        runCatching {
            setLastStatusPrivacySettingsInteractor.execute(
                LastStatusPrivacyRequest(
                    selection,
                    null
                )
            )
            AppLogger.info(TAG, "privacyUpdated for $selection mode")
            // Progress is hidden before PrivacyUpdated is sent. On failure, only the hide happens
            // and no effect is sent.
            progressIndicator.hide()
            submitUiEffect(UserSelectionEffects.PrivacyUpdated)
        }.onFailure {
            AppLogger.error(TAG, "cannot update privacy jid ", it)
            progressIndicator.hide()
        }
    }


    /**
     * Mirrors the last-seen method, but only the two profile-photo modes proceed.
     */
    private suspend fun collectProfilePhotoPrivacySettingInteractorIfNeeded() {
        val selection = when (userListMode) {
            UserListMode.PROFILE_PHOTO_PRIVACY_ALLOWED -> ProfilePhotoPrivacySelection.SHARE_WITH
            UserListMode.PROFILE_PHOTO_PRIVACY_DENIED -> ProfilePhotoPrivacySelection.MY_CONTACTS_EXCEPT
            else -> return
        }

        progressIndicator.show()
        runCatching {
            setProfilePhotoPrivacySettingInteractor.execute(
                ProfilePhotoPrivacyRequest(
                    selection,
                    null
                )
            )
            AppLogger.info(TAG, "privacyUpdated for $selection mode")
            progressIndicator.hide()
            submitUiEffect(UserSelectionEffects.PrivacyUpdated)
        }.onFailure {
            AppLogger.error(TAG, "cannot update privacy jid ", it)
            progressIndicator.hide()
        }
    }

    /**
     * Both privacy setters run even when the jid update fails. Their modes do not overlap, so at
     * most one of them acts. For example, with PROFILE_PHOTO_PRIVACY_DENIED the last-seen step
     * returns and the profile-photo step sends MY_CONTACTS_EXCEPT.
     */
    fun processDoneAction() {
        viewModelScope.launch {
            progressIndicator.show()
            // The set is read before the call, so selections changed while the update runs do not
            // alter what is sent.
            val selectedJids = selectedJids.value.toSet()
            runCatching {
                updatePrivacyJidInteractor.execute(
                    UpdatePrivacyJidParams(
                        userListMode,
                        selectedJids
                    )
                )
            }.onFailure {
                AppLogger.error(TAG, "cannot update privacy jid ", it)
                submitUiEffect(UserSelectionEffects.UpdateFailed)
            }
            progressIndicator.hide()
            collectLastStatusPrivacySettingsInteractorIfNeeded()
            collectProfilePhotoPrivacySettingInteractorIfNeeded()
        }
    }

    companion object {
        private const val TAG = "UserSelectionViewModel"
    }
}
