/*
 * Turns a per-item key function into the index-based key lookup a lazy list takes, by reading the
 * item at that index.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

internal class BottomPreviewLineKeyLookup(
    private val key: (CustomGalleryItem) -> Any,
    private val items: List<CustomGalleryItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
