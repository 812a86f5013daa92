/*
 * Backs a contact picker for story privacy. It reads the mode from saved state, loads the ids
 * already on that mode's list, and rebuilds a filtered, highlighted contact list whenever the
 * loading flag, the selection or the search text changes. The page feeds queries and taps through
 * submitAction, which edits only the in-memory selection. Done stores the ids first and then the
 * matching privacy setting. Toasts, dialogs and close requests go out through uiEffects, and
 * selectedJids keeps the last loaded set so that Back can tell whether the selection was edited.
 */
package com.sysabex.bip.stories.privacy.userlist

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.R
import com.sysabex.bip.stories.data.entities.PrivacyUserMode
import com.sysabex.bip.stories.domain.GetSortedUserListInteractor
import com.sysabex.bip.stories.domain.GetSortedUserListParams
import com.sysabex.bip.stories.domain.ObservePrivacyJidsInteractor
import com.sysabex.bip.stories.domain.ObservePrivacyJidsParams
import com.sysabex.bip.stories.domain.SetPrivacySettingsInteractor
import com.sysabex.bip.stories.domain.UpdatePrivacyJidInteractor
import com.sysabex.bip.stories.domain.UpdatePrivacyJidParams
import com.sysabex.bip.stories.privacy.StoryPrivacySelection
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.ui.util.SharedValueFlowBuilder
import com.sysabex.interactors.invoke
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine

internal class UserSelectionViewModel(
    getSortedUserListInteractor: GetSortedUserListInteractor,
    observePrivacyJidsInteractor: ObservePrivacyJidsInteractor,
    private val dispatchers: AppDispatchers,
    private val updatePrivacyJidInteractor: UpdatePrivacyJidInteractor,
    private val setPrivacySettingsInteractor: SetPrivacySettingsInteractor,
    private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing key falls back to ALLOWED. The mode picks the title, the plural text, the load and
     * save params, and the setting written on Done.
     */
    private val privacyUserMode: PrivacyUserMode = savedStateHandle
        .get<PrivacyUserMode>("ext_user_selection_mode")
        .also { AppLogger.d(TAG, "privacyUserMode: $it") }
        ?: PrivacyUserMode.ALLOWED

    private val searchThrottle = SharedValueFlowBuilder(200)

    /**
     * With no replay, effects emitted while nobody collects are dropped. The extra buffer lets
     * emit return without waiting on a slow collector for up to 100 pending effects.
     */
    private val uiEffectsFlow = MutableSharedFlow<UiEffect>(extraBufferCapacity = 100)
    val uiEffects = uiEffectsFlow.asSharedFlow()

    private val selectedJidsState = MutableStateFlow(emptySet<String>())
    private val searchQueryState = MutableStateFlow("")

    /**
     * The block runs again on every emission of any of the three sources, so each keystroke or tap
     * reloads the sorted list on the default dispatcher before filtering. title and
     * selectedCountFormatRes are declared below, but the block reads them only when collected,
     * which happens after construction.
     */
    val state: Flow<UiState> = combine(
        searchThrottle.build(),
        selectedJidsState,
        searchQueryState
    ) { loading, selectedJids, search ->
        withContext(dispatchers.default) {
            // The filter is a case-insensitive substring match. For example, the query "an" keeps
            // "Anna" and "Dan", and an empty query keeps every contact.
            val result = getSortedUserListInteractor(GetSortedUserListParams(privacyUserMode))
                .filter { it.displayName.contains(search, true) }
                .map {
                    UserItem(
                        isSelected = selectedJids.contains(it.jId),
                        presentation = it,
                        highlightedContactName = it.displayName.toHighlightedString(search)
                    )
                }

            // Only rows that survive the filter are counted, so a selected contact hidden by the
            // search is left out. With selection {a, b} and only a visible, the count is 1.
            val selectedCount = result.count { it.presentation.jId in selectedJids }
            val description = context.resources.getQuantityString(
                selectedCountFormatRes,
                selectedCount,
                selectedCount
            )

            UiState(
                contacts = result,
                loading = loading,
                title = title,
                description = description
            )
        }
    }

    /**
     * Assigned only from loaded data, never from taps. It stays uninitialized until the first
     * successful load, which is why Back checks isInitialized.
     */
    lateinit var selectedJids: Set<String>
        private set

    private val title: String = context.getString(
        when (privacyUserMode) {
            PrivacyUserMode.ALLOWED -> R.string.story_show
            PrivacyUserMode.DENIED -> R.string.story_hide
        }
    )

    private val selectedCountFormatRes: Int = when (privacyUserMode) {
        PrivacyUserMode.ALLOWED -> R.plurals.story_privacy_contacts_selected
        PrivacyUserMode.DENIED -> R.plurals.story_privacy_contacts_excluded
    }

    init {
        viewModelScope.launch {
            // A failure only shows a toast. In that case selectedJids stays unset and the
            // selection stays empty.
            observePrivacyJidsInteractor.flow.collect(
                onSuccess = {
                    selectedJids = it
                    selectedJidsState.emit(selectedJids)
                },
                onFailure = {
                    submitUiEffect(
                        UiEffect.ShowToast(
                            toastMessage = context.getString(R.string.generic_error_message)
                        )
                    )
                }
            )
        }
        // Starts observing this mode's list. Its results arrive through the flow collected above.
        observePrivacyJidsInteractor(ObservePrivacyJidsParams(privacyUserMode))
    }

    /**
     * Emits inside a launched coroutine so that non-suspending callers can use it.
     */
    private fun submitUiEffect(effect: UiEffect) {
        AppLogger.d(TAG, "submitUiEffect() -> $effect")

        viewModelScope.launch {
            uiEffectsFlow.emit(effect)
        }
    }

    /** What the page hands on: the search query, a row's tap (the user goes on or off the list), back and done. */
    internal fun submitAction(action: com.huawei.wisesecurity.kfs.validation.constrains.validator.b) {
        when (action) {
            is SearchQueryEvent -> searchQueryState.value = action.query
            is SubmitActionEvent -> selectedJidsState.value = selectedJidsState.value.let { jids ->
                val jid = action.item.presentation.jId
                // Toggles the tapped id. For example, {x, y} with y tapped becomes {x}, and
                // tapping y again gives {x, y}.
                if (jid in jids) jids - jid else jids + jid
            }
            UserSelectionActionType.Done -> processDoneAction()
            // Back with unsaved changes asks first; otherwise the page closes.
            UserSelectionActionType.Back -> submitUiEffect(
                if (selectedJidsState.value != (if (::selectedJids.isInitialized) selectedJids else emptySet())) {
                    UiEffectType.ShowDiscardDialog
                } else {
                    UiEffectType.Finish
                }
            )
            else -> Unit
        }
    }

    internal fun processDoneAction() {
        viewModelScope.launch {
            AppLogger.d(TAG, "processDoneAction")

            val selection = when (privacyUserMode) {
                PrivacyUserMode.ALLOWED -> StoryPrivacySelection.SHARE_WITH
                PrivacyUserMode.DENIED -> StoryPrivacySelection.MY_CONTACTS_EXCEPT
            }

            // Cleared when saving the ids fails. The early return then keeps the privacy setting
            // unchanged unless the ids were stored.
            var jidsSaved = true
            updatePrivacyJidInteractor(
                UpdatePrivacyJidParams(
                    privacyUserMode,
                    selectedJidsState.value
                )
            ).collect(onFailure = {
                jidsSaved = false
                submitUiEffect(
                    UiEffect.ShowToast(
                        toastMessage = context.getString(R.string.generic_error_message)
                    )
                )
            })
            if (!jidsSaved) return@launch

            // Close is sent only when both the ids and the setting were saved. On any failure the
            // page stays open with a toast.
            setPrivacySettingsInteractor(selection).collect(
                onSuccess = {
                    submitUiEffect(UiEffect.Close)
                },
                onFailure = {
                    submitUiEffect(
                        UiEffect.ShowToast(
                            toastMessage = context.getString(R.string.generic_error_message)
                        )
                    )
                }
            )
        }
    }

    companion object {
        private const val TAG = "UserSelectionViewModel"
    }
}

// Spans the first case-insensitive occurrence of the search text.
private fun String.toHighlightedString(search: String): SpannableString {
    // For example, "Anna Smith" with the query "sm" gives index 5, so the span covers characters 5
    // to 7.
    val index = indexOf(search, ignoreCase = true)
    return if (index != -1) {
        SpannableString(this).apply {
            setSpan(
                ForegroundColorSpan(0),
                index,
                index + search.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    } else {
        SpannableString(this)
    }
}
