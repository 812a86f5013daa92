/*
 * Turns grouped gallery data into lazy list content: for each date group it adds a sticky date
 * header, then rows of up to spanCount cells, and after all groups one closing item. The numbers
 * in each group's indices are positions in pagingItems, so both must describe the same list. Each
 * cell shows the item with its position in the current selection.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`.c
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

@OptIn(ExperimentalFoundationApi::class)
internal class DisplaySuccessContent(
    private val screenWidthDp:Dp,
    private val groupedData: List<GalleryDateGroup>,
    private val spanCount:Int,
    private val pagingItems: LazyPagingItems<CustomGalleryItem>,
    private val selectedItems:()->List<CustomGalleryItem>,
    private val onAction:(Any)->Unit,
):(LazyListScope)->Unit{
    override fun invoke(listScope: LazyListScope) {
        // All cells share one modifier, a square of side screenWidthDp with 1dp padding.
        val itemModifier = Modifier.size(screenWidthDp).padding(1.dp)
        groupedData.forEach { group ->
            val date = group.date
            // Lazy list keys must be unique, so two groups with the same date would clash here.
            listScope.stickyHeader(key = "header-$date") {
                // The empty clickable without indication takes taps on the header and shows no
                // ripple.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(c.b().j)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                        ) { }
                        .padding(8.dp),
                    text = date,
                    style = c.c().k.copy(
                        color = c.b().g
                    )
                )
            }

            // For indices 10..14 and spanCount 3 this gives [[10,11,12],[13,14]]; the short last
            // row is left-aligned. An empty group gives no rows, and spanCount below 1 makes
            // chunked throw.
            val rows = group.indices.chunked(spanCount)

            // Each row is keyed by its first paging index, which stays unique while no index
            // appears in two groups.
            listScope.items(
                count = rows.size,
                key = { index -> "row-${rows[index].first()}" },
                contentType = { null }
            ) { gridRowIndex ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    rows[gridRowIndex].forEach { colIndex ->

                        val item = if (colIndex < pagingItems.itemCount) {
                            // Reading by index can trigger page loading and may give null while
                            // loading; null or out-of-range cells are skipped.
                            pagingItems[colIndex]
                        } else null

                        item?.let {

                            // Set to -1 when the item is not selected, otherwise to its 0-based
                            // place in the selection, matched by mediaId.
                            val selectedIndex: Int =
                                selectedItems.invoke().indexOfFirst { data ->
                                    data.mediaId == it.mediaId
                                }

                            ItemView(
                                mediaItem = it,
                                onAction = onAction,
                                selectedIndex = selectedIndex,
                                modifier = itemModifier
                            )
                        }
                    }
                }
            }
        }
        listScope.item(
            content = GalleryConstants.lastItemContent
        )
    }
}
