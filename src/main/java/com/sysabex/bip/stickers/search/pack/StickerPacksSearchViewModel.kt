/*
 * Provides the search view model for sticker packs. In init it launches two collectors in
 * viewModelScope: one handles actions from the actions flow, and the other handles the
 * interactor's search results. After launching them it submits an empty-query request. Each later
 * query goes through onPerformSearch with the same popularOnly flag. searchState can be written
 * inside the module and is exposed read-only as uiState.
 */
package com.sysabex.bip.stickers.search.pack

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stickers.domain.AddPackInteractor
import com.sysabex.bip.stickers.domain.CallAction
import com.sysabex.bip.stickers.domain.RemoveStickerPacksInteractor
import com.sysabex.bip.stickers.domain.StickerPacksInteractor
import com.sysabex.bip.stickers.search.BaseStickersSearchViewModel
import com.sysabex.bip.stickers.search.SearchState

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StickerPacksSearchViewModel(
    savedStateHandle: SavedStateHandle,
    val interactor: StickerPacksInteractor,
    val addStickerPacksInteractor: AddPackInteractor,
    val removeStickerPacksInteractor: RemoveStickerPacksInteractor,
) : BaseStickersSearchViewModel<SearchState>() {

    internal val searchState = MutableStateFlow(SearchState.INITIAL)
    val uiState = searchState.asStateFlow()

    /**
     * This flow has no replay. Actions emitted before the collector subscribes are lost, and emit
     * suspends until subscribers receive the value.
     */
    val actions = MutableSharedFlow<ParticleLayout>()

    // The saved argument holds the ordinal of the selection policy
    private val popularOnly = StickerPacksSelectionPolicy.values()[
        savedStateHandle.get<Int>("ARG_PACKS_SELECTION_POLICY")!!
    ] == StickerPacksSelectionPolicy.POPULAR_ONLY

    init {
        // Collector mode 0 handles submitted actions, mode 1 handles search results
        viewModelScope.launch { actions.collect(StickerPacksSearchCollector(this@StickerPacksSearchViewModel, 0)) }
        viewModelScope.launch {
            interactor.searchResults().collect(StickerPacksSearchCollector(this@StickerPacksSearchViewModel, 1))
        }

        // Requests an initial list with an empty query, so results can appear before the user
        // types anything.
        interactor.searchRequests.submit(CallAction("", popularOnly))
    }

    override fun onPerformSearch(query: String) {
        AppLogger.info("StickerPacksSearchViewM", "onPerformSearch: $query")
        // popularOnly is fixed when the view model is built, so every query keeps the same
        // selection policy.
        interactor.searchRequests.submit(CallAction(query, popularOnly))
    }
}
