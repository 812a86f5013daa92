/*
 * Renders one page of the photo and video pager as a paged grid. Page 0 uses the image paging
 * items passed in, and page 1 collects the view model's video pages. Each page gets an items
 * provider over the current GalleryState and a wrapper that sends grid actions to
 * viewModel.submitAction.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.GalleryViewModel
import com.sysabex.bip.ui.chat.gallery.model.GalleryState

internal class PhotoAndVideoPage(
    private val viewModel: GalleryViewModel,
    private val imagePageItems: LazyPagingItems<CustomGalleryItem>,
    private val uiState: GalleryState,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: PagerScope, page: Int) {
        // Only pages 0 and 1 have content. Any other page index makes no call, so that page stays
        // empty.
        when (page) {
            0 -> {
                val pageItems = imagePageItems

                // Keying remember on uiState builds a new provider only when a different
                // GalleryState arrives. This matters because the provider holds a fixed snapshot,
                // so reusing an old one would show stale items.
                val itemsProvider = remember(uiState) { PhotoAndVideoItemsProvider(uiState) }

                galleryPagedGrid(
                    pageItems = pageItems,
                    itemsProvider = itemsProvider,
                    submitAction = PhotoAndVideoSubmitRef1(viewModel),
                    page = page,
                )
            }

            1 -> {
                // Video items are collected here during composition, while image items arrive
                // already collected through the constructor. Collection therefore only runs while
                // page 1 is composed.
                val pageItems = viewModel.videoPages.collectAsLazyPagingItems()

                val itemsProvider = remember(uiState) { PhotoAndVideoItemsProvider2(uiState) }

                galleryPagedGrid(
                    pageItems = pageItems,
                    itemsProvider = itemsProvider,
                    submitAction = PhotoAndVideoSubmitRef2(viewModel),
                    page = page,
                )
            }
        }
    }
}
