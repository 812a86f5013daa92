/*
 * Holds the UI state, view model, image paging items and modifier so PhotoAndVideoView can be
 * invoked again with the same arguments as a parameterless composable. The state is the snapshot
 * given at construction, so a newer GalleryState needs a new instance.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.GalleryViewModel
import com.sysabex.bip.ui.chat.gallery.model.GalleryState

internal class PhotoAndVideoRecompose(
    private val uiState: GalleryState,
    private val viewModel: GalleryViewModel,
    private val imagePageItems: LazyPagingItems<CustomGalleryItem>,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PhotoAndVideoView(uiState = uiState, viewModel = viewModel, imagePageItems = imagePageItems, modifier = modifier)
    }
}
