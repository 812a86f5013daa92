package com.sysabex.bip.ui.chat.gallery.model

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

/** What the gallery screen shows: the picked items, in the order picked. */
data class GalleryState(val items: List<CustomGalleryItem>)
