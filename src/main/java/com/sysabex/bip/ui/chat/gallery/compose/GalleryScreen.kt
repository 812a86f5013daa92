/*
 * GalleryScreen collects the view model's state and picks a layout by galleryMediaTab. ALL shows
 * PhotoAndVideoView, with tabs over a HorizontalPager. ONLY_PHOTO or ONLY_VIDEO shows a single
 * galleryPagedGrid with page 0 or 1. The photo source follows contentType. The collected state
 * drives the subtitle, the error line, the preview row and the send button, and taps go back to
 * the view model through wrappers built from it.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.sysabex.bip.R
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.ui.chat.gallery.ContentType
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.GalleryMediaTab
import com.sysabex.bip.ui.chat.gallery.GalleryViewModel
import com.sysabex.bip.ui.chat.gallery.compose.component.FabWithCount
import com.sysabex.bip.ui.chat.gallery.model.GalleryState

/**
 * The compose gallery: a title bar (back answers ShowBackAction), the subtitle (pick count or recipient), the device's
 * photos ([contentType]: with or without GIFs), videos or both on two tabs ([galleryMediaTab]), a refused pick's
 * message, and while items are picked the row of picks with the send button (SendAction).
 */
@Composable
internal fun GalleryScreen(viewModel: GalleryViewModel, contentType: ContentType, galleryMediaTab: GalleryMediaTab) {
    BipComposeTheme {
        // Each new GalleryState from the view model recomposes the screen. The State holder
        // itself, not its value, is handed to the grid's item providers.
        val uiState = viewModel.state.collectAsState()
        val state = uiState.value
        // TYPE_PHOTO_AND_GIF selects imageAndGifItems, and any other content type uses imageItems.
        val imageFlow = if (contentType == ContentType.TYPE_PHOTO_AND_GIF) viewModel.imageAndGifItems else viewModel.imageItems
        Column(modifier = Modifier.fillMaxSize().background(BipComposeTheme.colors.backgroundColor)) {
            val title = when (galleryMediaTab) {
                GalleryMediaTab.ONLY_VIDEO -> stringResource(R.string.custom_gallery_videos)
                GalleryMediaTab.ONLY_PHOTO -> stringResource(R.string.custom_gallery_photos)
                GalleryMediaTab.ALL -> stringResource(R.string.gallery_title)
            }
            // The header is built by GalleryHeaderRecompose and invoked in place with ().
            GalleryHeaderRecompose(title, GalleryScreenShowBack(viewModel), Modifier)()
            // A null or empty subtitle hides the line entirely.
            if (!state.subtitle.isNullOrEmpty()) {
                Text(text = state.subtitle, color = BipComposeTheme.colors.textSecondary, modifier = Modifier.padding(horizontal = 16.dp))
            }
            // A null errorState shows nothing.
            state.errorState?.let { Text(text = it, color = BipComposeTheme.colors.accent, modifier = Modifier.padding(16.dp)) }
            // weight(1f) gives the grid all height left after the header lines and the bottom row,
            // so the send row stays on screen.
            Column(modifier = Modifier.weight(1f)) {
                when (galleryMediaTab) {
                    // For ALL, only the image paging items are collected here and passed into the
                    // pager view.
                    GalleryMediaTab.ALL ->
                        PhotoAndVideoRecompose(state, viewModel, imageFlow.collectAsLazyPagingItems(), Modifier.fillMaxSize())()
                    GalleryMediaTab.ONLY_PHOTO ->
                        galleryPagedGrid(imageFlow.collectAsLazyPagingItems(), GalleryScreenItemsProvider(uiState), GalleryScreenSubmitRef1(viewModel), 0)
                    GalleryMediaTab.ONLY_VIDEO ->
                        galleryPagedGrid(viewModel.videoItems.collectAsLazyPagingItems(), GalleryScreenItemsProvider2(uiState), GalleryScreenSubmitRef2(viewModel), 1)
                }
            }
            // The preview row and send button appear only once at least one item is picked.
            if (state.items.isNotEmpty()) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    BottomPreviewLineRecompose(Modifier.weight(1f), state.items)()
                    // The count reaches FabWithCount as text, and the click is set on its outer
                    // box through the modifier.
                    FabWithCount(number = state.items.size.toString(), modifier = Modifier.clickable(onClick = GalleryScreenSend(viewModel)))
                }
            }
        }
    }
}

/**
 * Photos and videos on two tabs over a pager (the page count comes from PhotoAndVideoInitialPage); a tab's tap scrolls
 * to its page. With picks, "Clear all" answers ClearAllAction.
 */
@Composable
internal fun PhotoAndVideoView(
    uiState: GalleryState,
    viewModel: GalleryViewModel,
    imagePageItems: LazyPagingItems<CustomGalleryItem>,
    modifier: Modifier,
) {
    val pagerState = rememberPagerState(pageCount = PhotoAndVideoInitialPage)
    val coroutineScope = rememberCoroutineScope()
    // The titles are in the order photos, then videos.
    val titles = listOf(stringResource(R.string.custom_gallery_photos), stringResource(R.string.custom_gallery_videos))
    // The page content is built once per composition and called by the pager for each page index.
    val page = PhotoAndVideoPage(viewModel, imagePageItems, uiState)
    Column(modifier = modifier) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Scrolling a PagerState is a suspending call, so the tabs need coroutineScope to move
            // the pager on a tap.
            PhotoAndVideoTabs(titles, pagerState, coroutineScope)()
            // "Clear all" is offered only while something is picked.
            if (uiState.items.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.gallery_clear_all),
                    modifier = Modifier.clickable(onClick = PhotoAndVideoClearAll(viewModel)).padding(16.dp),
                )
            }
        }
        // The pager takes the height left under the tab row, and its page scope is passed on as
        // the receiver of page.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index -> page(this, index) }
    }
}
