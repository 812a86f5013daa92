/*
 * Holds the state and one-off events for a screen where the user picks a set of users by jid. The
 * mode and the first checked set are read from saved state. The state combines four sources: a
 * loading flag, the user list from the interactor, the current checked set and the search query.
 * These become one state value that is rebuilt whenever any source emits. Intents change the
 * checked set or the query, or send effects through a buffered channel. InitEvent starts an RxBus
 * subscription, which onCleared disposes.
 */
package com.sysabex.bip.userselection.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.config.AppConfigProvider
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.image.ImageLoader
import com.sysabex.bip.user_selected.UserSelectedString
import com.sysabex.bip.user_selected.UserSelectedSubtitles
import com.sysabex.bip.userselection.data.UserItem
import com.sysabex.bip.userselection.data.UserSelectionMode
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.biputil.rxbus.RxBus
import com.sysabex.biputil.rxbus.events.InvalidAccountEvent
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.util.SharedValueFlowBuilder
import com.sysabex.data.util.JidUtils
import com.sysabex.interactors.userselection.GetTimsNotBlockedNotGhostUsersInteractor
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val isNetworkAvailable: () -> Boolean,
    getTimsNotBlockedNotGhostUsersInteractor: GetTimsNotBlockedNotGhostUsersInteractor,
    private val resourcesResolver: ResourcesResolver,
    private val loadAvatarProvider: AvatarLoader,
    private val configRepository: Lazy<AppConfigProvider>,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException if the screen was opened without this saved-state
     * key, so construction fails rather than running in an unknown mode.
     */
    val userSelectionMode =
        checkNotNull(savedStateHandle.get<UserSelectionMode>("userSelectionMode"))
    /**
     * Kept unchanged as the starting selection, and compared against the live set when back is
     * pressed to decide whether a discard dialog is needed.
     */
    private val checkedJids = checkNotNull(savedStateHandle.get<Set<String>>("checkedJids"))
    private val currentBigGroupMemberLimit by lazy {
        val config = (configRepository.get() as AppConfigImpl).config
        // Shown as the denominator of the ADD_PARTICIPANT subtitle, e.g. a configured limit of 256 gives
        // "3/255". Evaluated lazily, on first use only.
        config.bigGroupMemberLimit - 1
    }

    /**
     * An unlimited buffer means send never suspends, and effects submitted before anyone collects
     * are held until a collector arrives; receiveAsFlow hands each effect to only one collector.
     */
    private val effectChannel = Channel<UiEvent>(Channel.UNLIMITED)
    val effects = effectChannel.receiveAsFlow()

    private val checkedJidsState = MutableStateFlow(checkedJids)
    private val searchQueryState = MutableStateFlow("")
    private val compositeDisposable = CompositeDisposable()

    /**
     * combine emits nothing until every source has emitted at least once, so until then observers
     * see the initial value given to stateIn.
     */
    val state = combine(
        SharedValueFlowBuilder(200).build(), // supplies the isLoading flag of the state
        getTimsNotBlockedNotGhostUsersInteractor.execute(Unit),
        checkedJidsState,
        searchQueryState
    ) { isLoading, users, checkedJids, searchQuery ->
        val userItems = users.mapNotNull { userEntity ->
            val isChecked = checkedJids.contains(userEntity.jid)
            // Entities with a null jid are dropped by mapNotNull, since a UserItem needs a jid.
            userEntity.jid?.let { jid ->
                UserItem(
                    jid = jid,
                    alias = userEntity.alias,
                    avatar = userEntity.avatar,
                    statusText = userEntity.statusText,
                    isChecked = isChecked
                )
            }
        }.toMutableList()

        // Checked jids missing from the loaded list still get rows: with checked {a, b, c} and
        // loaded users a and b, a placeholder row for c is inserted at the front. It is marked
        // checked, its alias comes from the jid prefix and its avatar URL is built from the jid.
        userItems.map { it.jid }.toSet().let { userJidSet ->
            val unShownJids = checkedJids - userJidSet
            val remoteUserItems = if (unShownJids.isNotEmpty()) {
                unShownJids.map {
                    UserItem(
                        jid = it,
                        avatar = ImageLoader.getAvatarURL(jid = it, null, false),
                        alias = JidUtils.getPrefixFromJid(it),
                        statusText = "",
                        isChecked = true
                    )
                }
            } else null
            if (remoteUserItems != null) userItems.addAll(0, remoteUserItems)
        }

        // The filter runs after the placeholders are added, so they are searched too. A query of
        // only whitespace keeps every row, and rows with a null alias are removed by any real
        // query.
        if (searchQuery.isNotBlank()) {
            userItems.retainAll {
                it.alias?.contains(searchQuery, ignoreCase = true) == true
            }
        }

        val toolbarTitle = when (userSelectionMode) {
            UserSelectionMode.ALLOWED -> resourcesResolver.getString(UserSelectedString.last_seen_and_online_status_share_with_title)
            UserSelectionMode.DENIED -> resourcesResolver.getString(UserSelectedString.last_seen_setting_exclude_title)
            UserSelectionMode.ADD_PARTICIPANT -> resourcesResolver.getString(UserSelectedString.groupAddUserHeaderText)
        }

        // checkedJids here is the lambda parameter, the live selection, not the saved starting
        // set. The counts therefore follow every click.
        val toolbarSubtitle = when (userSelectionMode) {
            UserSelectionMode.ALLOWED,
            UserSelectionMode.DENIED ->
                resourcesResolver.getFormattedString(
                    id = UserSelectedSubtitles.last_seen_setting_share_with_subtitle,
                    checkedJids.size
                )

            UserSelectionMode.ADD_PARTICIPANT ->
                StringUtils.format("%d/%d", checkedJids.size, currentBigGroupMemberLimit)
        }

        UserSelectionState(
            isLoading = isLoading,
            searchQuery = searchQuery,
            userList = userItems,
            checkedJids = checkedJids,
            toolbarSubtitle = toolbarSubtitle,
            toolbarTitle = toolbarTitle,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000L),
        UserSelectionState(
            isLoading = true,
            searchQuery = "",
            userList = listOf(),
            checkedJids = setOf(),
            toolbarTitle = "",
            toolbarSubtitle = "",
        )
    )

    fun handleIntent(intent: UserSelectionIntent) {
        when (intent) {
            is NetworkCheckRequested -> {
                // The selection is reported only when the network check passes; otherwise an error
                // message is sent and the selection is kept.
                if (isNetworkAvailable()) {
                    val selectedJids = checkedJidsState.value
                    submitUiEffect(
                        ShowSelectionResult(userSelectionMode, selectedJids)
                    )
                } else {
                    val errMsg =
                        resourcesResolver.getString(UserSelectedString.online_and_last_seen_network_error)
                    submitUiEffect(ErrorEvent(errMsg))
                }
            }

            is SearchQueryChanged ->
                searchQueryState.value = intent.query

            is SelectedUserClickedEvent ->
                viewModelScope.launch {
                    val user = intent.user
                    // The clicked item's isChecked is taken as the new state: true adds the jid
                    // and false removes it. Because this is a set, adding a jid twice, or removing
                    // one that is absent, changes nothing.
                    if (user.isChecked) {
                        checkedJidsState.update { checked ->
                            checked + user.jid
                        }
                    } else {
                        checkedJidsState.update { checked ->
                            checked - user.jid
                        }
                    }
                }

            is BackPressedEvent -> {
                if (userSelectionMode.showDiscardDialog) {
                    val currentChecked = checkedJidsState.value
                    // Set equality ignores order, so checking a user and then unchecking it again
                    // counts as no change and closes without a dialog.
                    if (checkedJids != currentChecked) {
                        submitUiEffect(DiscardChangesEvent)
                        // Returning here skips the CloseEvent below, leaving the dialog to decide
                        // whether to close.
                        return
                    }
                }
                submitUiEffect(CloseEvent)
            }

            is InitEvent -> {
                listenInvalidAccount()
            }
        }
    }

    private fun listenInvalidAccount() {
        // Every InitEvent subscribes again, and each subscription sends DeleteAccountEvent on the
        // main thread when an invalid-account event arrives.
        val disposable = RxBus.observe(InvalidAccountEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                submitUiEffect(DeleteAccountEvent)
            }
        compositeDisposable.add(disposable)
    }

    fun submitUiEffect(uiEvent: UiEvent) {
        // Sending runs in viewModelScope, so once the ViewModel is cleared the scope is cancelled
        // and later effects are not delivered.
        viewModelScope.launch {
            effectChannel.send(uiEvent)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the RxBus subscriptions, which viewModelScope does not cancel.
        compositeDisposable.dispose()
    }
}
