/*
 * Builds the UI state from the internal state by copying the list type, every channel list and the
 * query unchanged.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class SearchChannelsStateMapper(private val viewModel: SearchChannelsViewModel) {

    /**
     * isLoading is supplied by the caller rather than read from state, so the loading flag is
     * tracked outside SearchChannelsState.
     */
    fun map(state: SearchChannelsState, isLoading: Boolean): SearchChannelsUiState {
        return SearchChannelsUiState(
            listType = state.listType,
            suggestedChannels = state.suggestedChannels,
            followedChannels = state.followedChannels,
            channels = state.channels,
            filteredChannels = state.filteredChannels,
            newlyCreatedChannels = state.newlyCreatedChannels,
            query = state.query,
            isLoading = isLoading,
        )
    }
}
