/*
 * Fills a lazy row with one BottomPreviewLineItem per gallery item. It wires the item count, an
 * optional key lookup and the content-type lookup into LazyListScope.items.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.lazy.LazyListScope
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

internal class BottomPreviewLineRowContent(
    private val list: List<CustomGalleryItem>,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val items = list

        // The key is always null, so no BottomPreviewLineKeyLookup is built and the list uses
        // position-based keys. A reorder therefore moves state with the position, not with the
        // item.
        val key: ((CustomGalleryItem) -> Any)? = null

        val contentType: ((CustomGalleryItem) -> Any?) = BottomPreviewLineNullContentType

        p1.items(
            items.size,
            key?.let { BottomPreviewLineKeyLookup(it, items) },
            BottomPreviewLineContentType(contentType, items),
            { index -> BottomPreviewLineItem(items)(this, index) },
        )
    }
}
