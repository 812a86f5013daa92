/*
 * Returns the items of a fixed GalleryState snapshot. It does not follow later states, so callers
 * rebuild it when uiState changes.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.model.GalleryState

internal class PhotoAndVideoItemsProvider2(
    private val uiState: GalleryState,
) : () -> List<CustomGalleryItem> {
    override fun invoke(): List<CustomGalleryItem> = uiState.items
}
