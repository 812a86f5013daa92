package com.sysabex.bip.ui.chat.gallery.model

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

/** What the gallery's view model tells its screen once. */
sealed interface GalleryEvent

data class ItemSelectedEvent(val item: CustomGalleryItem) : GalleryEvent

data class ItemDeselectedEvent(val item: CustomGalleryItem) : GalleryEvent

/** All picks were dropped. */
object ClearSelectionEvent : GalleryEvent

/** Clearing was asked with nothing picked. */
object NoSelectionEvent : GalleryEvent

/** The screen should close. */
object NavigateBackEvent : GalleryEvent
