/*
 * Draws one cell of the bottom preview row. The lazy list calls it with an index, it takes that
 * item from the captured list and shows its thumbnail inside a rounded card.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

internal class BottomPreviewLineItem(
    private val items: List<CustomGalleryItem>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        // Throws if index is outside items. BottomPreviewLineRowContent passes items.size as the
        // count, so the lazy list only asks for indices from 0 to size - 1.
        val mediaItem = items[index]

        Card(
            modifier = Modifier
                .size(68.dp)
                .padding(4.dp),
            shape = MaterialTheme.shapes.medium,
        ) {
            BottomPreviewLineThumbnail(mediaItem)()
        }
    }
}
