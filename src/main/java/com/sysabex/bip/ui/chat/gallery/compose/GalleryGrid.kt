package com.sysabex.bip.ui.chat.gallery.compose

import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.sysabex.bip.R
import com.sysabex.bip.theme.compose.extension.LocalBipThemeScope
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.model.GalleryAction
import java.util.Date

/** One date header of a gallery page and the paging positions of the items under it. */
data class GalleryDateGroup(val date: String, val indices: List<Int>)

internal object GalleryConstants {
    /** The blank line under a page's last row, so the bottom bar covers no item. */
    val lastItemContent: @Composable LazyItemScope.() -> Unit = GalleryViewLambda1
}

/** One cell of a gallery page: the item's picture and pick number; a tap answers its pick or unpick action. */
@Composable
internal fun ItemView(mediaItem: CustomGalleryItem, onAction: (Any) -> Unit, selectedIndex: Int, modifier: Modifier) {
    galleryThumbnail(modifier = modifier, mediaItem = mediaItem, selectedIndex = selectedIndex, submitAction = onAction)
}

private const val SPAN_COUNT = 3

/**
 * A page of the gallery: the items loaded so far under their day's header (today, yesterday, else the date), three
 * square cells a row; with nothing loaded, the empty view. A cell's tap goes to [submitAction]; [itemsProvider] gives
 * the picks, so a picked cell shows its number.
 */
@Composable
internal fun galleryPagedGrid(
    pageItems: LazyPagingItems<CustomGalleryItem>,
    itemsProvider: () -> List<CustomGalleryItem>,
    submitAction: (GalleryAction) -> Unit,
    page: Int,
) {
    if (pageItems.itemCount == 0) {
        GalleryViewLambda2(LocalBipThemeScope.current)
        return
    }
    val today = stringResource(R.string.custom_gallery_current_today)
    val yesterday = stringResource(R.string.custom_gallery_current_yesterday)
    val dateFormat = DateFormat.getMediumDateFormat(LocalContext.current)
    val groups = LinkedHashMap<String, MutableList<Int>>()
    for (index in 0 until pageItems.itemCount) {
        val added = pageItems[index]?.dateAdded ?: continue
        val title = when {
            DateUtils.isToday(added) -> today
            DateUtils.isToday(added + DateUtils.DAY_IN_MILLIS) -> yesterday
            else -> dateFormat.format(Date(added))
        }
        groups.getOrPut(title) { ArrayList() } += index
    }
    val cellSize = (LocalConfiguration.current.screenWidthDp / SPAN_COUNT).dp
    key(page) {
        LazyColumn(
            content = DisplaySuccessContent(
                cellSize,
                groups.map { GalleryDateGroup(it.key, it.value) },
                SPAN_COUNT,
                pageItems,
                itemsProvider,
            ) { action -> submitAction(action as GalleryAction) },
        )
    }
}
