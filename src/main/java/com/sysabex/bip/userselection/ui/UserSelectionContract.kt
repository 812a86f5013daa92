package com.sysabex.bip.userselection.ui

import com.sysabex.bip.userselection.data.UserItem
import com.sysabex.bip.userselection.data.UserSelectionMode

/** What the user-selection screen tells its view model. */
sealed interface UserSelectionIntent

/** Done was tapped: the selection is handed back once the network is there. */
object NetworkCheckRequested : UserSelectionIntent

/** The screen's done button names the same request. */
typealias AddEvent = NetworkCheckRequested

class SearchQueryChanged(val query: String) : UserSelectionIntent

/** A row's check was tapped; [user] carries the row with its new check state (the list rows hand it on untyped). */
class SelectedUserClickedEvent(user: Any?) : UserSelectionIntent {
    val user: UserItem = user as UserItem
}

object BackPressedEvent : UserSelectionIntent

object InitEvent : UserSelectionIntent

/** What the view model asks the screen to do once. */
sealed interface UiEvent

object DiscardChangesEvent : UiEvent

class ShowSelectionResult(val userSelectionMode: UserSelectionMode, val checkedJids: Set<String>) : UiEvent

object CloseEvent : UiEvent

object DeleteAccountEvent : UiEvent

class ErrorEvent(val message: String) : UiEvent

/** What the screen shows; the screen reads the list, the checked jids and the toolbar texts under shorter names too. */
data class UserSelectionState(
    val isLoading: Boolean,
    val searchQuery: String,
    val userList: List<UserItem>,
    val checkedJids: Set<String>,
    val toolbarTitle: String,
    val toolbarSubtitle: String,
) {
    val users: List<UserItem> get() = userList
    val selectedJids: Set<String> get() = checkedJids
    val title: String get() = toolbarTitle
    val subtitle: String get() = toolbarSubtitle
}
