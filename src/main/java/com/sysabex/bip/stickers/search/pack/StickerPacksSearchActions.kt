package com.sysabex.bip.stickers.search.pack

import com.sysabex.bip.stickers.data.entity.StickerPack
import com.sysabex.bip.stickers.domain.AddPackInteractor
import com.sysabex.bip.stickers.domain.RemoveStickerPacksInteractor
import com.sysabex.bip.stickers.domain.StickerPacksInteractor
import com.sysabex.bip.stickers.search.SearchState
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Provider

/** What the user does in the pack search sheet (sent through [StickerPacksSearchViewModel.submitAction]). */
abstract class ParticleLayout

/** The search text changed. */
class SearchQueryAction(val query: String) : ParticleLayout()

/** Add this pack to the user's packs. */
class ActionSheetParticipantCompanion(val pack: StickerPack) : ParticleLayout()

/** Take this pack out of the user's packs. */
class Particle(val pack: StickerPack) : ParticleLayout()

/** Mode 0: the sheet's actions; mode 1: the search's answers, which become the sheet's state. */
class StickerPacksSearchCollector(private val viewModel: StickerPacksSearchViewModel, private val mode: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (mode == 1) {
            viewModel.searchState.value = value as SearchState
            return
        }
        when (value) {
            is SearchQueryAction -> viewModel.onPerformSearch(value.query)
            is ActionSheetParticipantCompanion -> viewModel.onAddPackClicked(value)
            is Particle -> viewModel.onRemovePackClicked(value)
        }
    }
}

/** The pack search's interactors, as the sheet's view model factory takes them. */
class StickerPacksSearchViewModelFactory(val delegate: Delegate) {
    class Delegate(
        val searchPacksProvider: Provider<StickerPacksInteractor>,
        val addPackProvider: Provider<AddPackInteractor>,
        val removePacksProvider: Provider<RemoveStickerPacksInteractor>,
    )
}
