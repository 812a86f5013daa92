/*
 * Content-type function that gives null for every item, so all items share one type.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

internal object BottomPreviewLineNullContentType : (CustomGalleryItem) -> Nothing? {
    override fun invoke(p1: CustomGalleryItem): Nothing? = null
}
