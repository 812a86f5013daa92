package com.sysabex.bip.stickers.search.pack

import androidx.lifecycle.viewModelScope

import com.sysabex.bip.stickers.domain.RemoveStickerPacksRequest

import kotlinx.coroutines.launch

/**
 * Removes the action's pack in a viewModelScope coroutine, using a request that holds one id: the
 * id of that pack.
 */
fun StickerPacksSearchViewModel.onRemovePackClicked(action: Particle) {
    viewModelScope.launch {
        removeStickerPacksInteractor.execute(RemoveStickerPacksRequest(listOf(action.pack.id)))
    }
}
