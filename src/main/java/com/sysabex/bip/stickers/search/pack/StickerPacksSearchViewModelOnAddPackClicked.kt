package com.sysabex.bip.stickers.search.pack

import androidx.lifecycle.viewModelScope

import com.sysabex.bip.stickers.domain.AddPackRequest

import kotlinx.coroutines.launch

/**
 * Adds the action's pack in a viewModelScope coroutine by passing it, paired with null and with
 * the flag true, to AddPackInteractor.
 */
fun StickerPacksSearchViewModel.onAddPackClicked(action: ActionSheetParticipantCompanion) {
    viewModelScope.launch {
        addStickerPacksInteractor.execute(AddPackRequest(listOf(action.pack to null), true))
    }
}
