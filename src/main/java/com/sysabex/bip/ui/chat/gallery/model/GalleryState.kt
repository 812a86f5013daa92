package com.sysabex.bip.ui.chat.gallery.model

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

/**
 * What the gallery screen shows: the picked items in the order picked, the subtitle (the pick count, else the
 * recipient), the open page and the message of a refused pick (null: none).
 */
data class GalleryState(
    val items: List<CustomGalleryItem>,
    val subtitle: String?,
    val page: Int,
    val errorState: String?,
)
