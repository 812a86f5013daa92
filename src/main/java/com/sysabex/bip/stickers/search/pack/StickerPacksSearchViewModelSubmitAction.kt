package com.sysabex.bip.stickers.search.pack

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

/**
 * Emits the action on actions from a coroutine, so callers that cannot suspend can still submit
 * it.
 */
fun StickerPacksSearchViewModel.submitAction(action: ParticleLayout) {
    viewModelScope.launch { actions.emit(action) }
}
