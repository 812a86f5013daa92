package com.sysabex.bip.ui.chat.gallery.model

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

/** What the gallery screen asks of its view model. */
sealed interface GalleryAction

/** Pick [a]. */
data class SelectItemAction(val a: CustomGalleryItem) : GalleryAction

/** Unpick [a]. */
data class DeselectItemAction(val a: CustomGalleryItem) : GalleryAction
