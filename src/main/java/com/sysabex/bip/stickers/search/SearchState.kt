package com.sysabex.bip.stickers.search

import androidx.lifecycle.ViewModel
import com.sysabex.bip.stickers.data.entity.StickerSearchItem

/** The packs a search found, whether it is still running, and the text searched. */
data class SearchState(val items: List<StickerSearchItem>, val isLoading: Boolean, val query: String) {
    companion object {
        /** Before the first answer: loading, nothing found yet. */
        @JvmField
        val INITIAL = SearchState(emptyList(), true, "")
    }
}

/** A sticker search screen's view model: a typed text is searched by [onPerformSearch]. */
abstract class BaseStickersSearchViewModel<S> : ViewModel() {
    abstract fun onPerformSearch(query: String)
}
