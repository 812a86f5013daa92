/*
 * Reads uiState.value on each call, so every call returns the items of the latest GalleryState
 * rather than a copy taken at creation.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.State
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.model.GalleryState

internal class GalleryScreenItemsProvider2(
    private val uiState: State<GalleryState>,
) : () -> List<CustomGalleryItem> {
    override fun invoke(): List<CustomGalleryItem> = uiState.value.items
}
