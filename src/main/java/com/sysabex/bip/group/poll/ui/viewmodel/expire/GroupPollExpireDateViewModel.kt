/*
 * Builds the expiry sheet's state once, at construction: an unlimited row, the repository's preset
 * ends, then a custom row, each marked selected if it matches the item handed in, with limits from
 * the repository's minimum and maximum. One-shot effects pass through an unbounded channel read as
 * a flow, so each effect reaches a single collector once.
 */
package com.sysabex.bip.group.poll.ui.viewmodel.expire

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.group.poll.data.PollRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The poll expiry sheet: unlimited, the repository's preset ends, or a picked moment; the one handed in
 * ("EXTRA_SELECTED_DATE") is marked.
 */
class GroupPollExpireDateViewModel(handle: SavedStateHandle, repository: PollRepository) : ViewModel() {
    /**
     * Null when nothing was handed in, and then no row is marked.
     */
    private val selected = handle.get<ExpireItem>("EXTRA_SELECTED_DATE")

    /**
     * For example, a handed-in DateItem(6, HOUR) marks only the preset with time 6 and HOUR. A
     * handed-in CustomItem marks the custom row and gives it its timestamp; otherwise that
     * timestamp stays 0.
     */
    val mutableState = MutableStateFlow(
        GroupPollExpireDateState(
            items = (listOf(ExpireItem.Unlimited()) + repository.presetExpireItems() + ExpireItem.CustomItem()).map { item ->
                val isSelected = selected != null && when (item) {
                    is ExpireItem.Unlimited -> selected is ExpireItem.Unlimited
                    is ExpireItem.DateItem -> selected is ExpireItem.DateItem && selected.time == item.time && selected.value == item.value
                    is ExpireItem.CustomItem -> selected is ExpireItem.CustomItem
                }
                when (item) {
                    is ExpireItem.Unlimited -> item.copy(isSelected = isSelected)
                    is ExpireItem.DateItem -> item.copy(isSelected = isSelected)
                    is ExpireItem.CustomItem -> item.copy(
                        timestamp = (selected as? ExpireItem.CustomItem)?.timestamp ?: 0L, isSelected = isSelected)
                }
            },
            limits = ExpireLimits(repository.minExpireDate(), repository.maxExpireDate()),
        )
    )
    val state get() = mutableState

    /**
     * With unlimited capacity a send never suspends, and effects wait in the queue until the sheet
     * collects them.
     */
    private val effectChannel = Channel<ExpireEffect>(Channel.UNLIMITED)
    val effects = effectChannel.receiveAsFlow()

    fun sendEffect(effect: ExpireEffect) {
        viewModelScope.launch { effectChannel.send(effect) }
    }
}

/** What the sheet's view model is made from: the poll settings' repository. */
class ViewModelDependencies(val factory: Factory) {
    class Factory(val repositoryProvider: javax.inject.Provider<PollRepository>)
}
