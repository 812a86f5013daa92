/*
 * Adapts a per-item content-type function into the index-based form a lazy list asks for, by
 * looking the index up in the captured item list.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

internal class BottomPreviewLineContentType(
    private val contentType: (CustomGalleryItem) -> Any?,
    private val items: List<CustomGalleryItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
