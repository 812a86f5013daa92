package com.sysabex.bip.ui.chat.gallery.model

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

/** What the gallery screen asks of its view model. */
sealed interface GalleryAction

/** Pick [a]. */
data class SelectItemAction(val a: CustomGalleryItem) : GalleryAction

/** Unpick [a]. */
data class DeselectItemAction(val a: CustomGalleryItem) : GalleryAction

/** The picks become [a]. */
data class ReplaceSelectionAction(val a: List<CustomGalleryItem>) : GalleryAction

/** The picked items become [a] (as a host hands them back). */
data class ReplaceItemsAction(val a: List<CustomGalleryItem>) : GalleryAction

/** The chat the picks go to ([a]: its JID). */
data class SetJidAction(val a: String?) : GalleryAction

/** At most [a] picks. */
data class SetLimitAction(val a: Int) : GalleryAction

/** Unpick all (reported even when nothing was picked). */
object ClearAllAction : GalleryAction

/** Unpick all (quietly when nothing was picked). */
object ClearSelectionAction : GalleryAction

/** Send the picks. */
object SendAction : GalleryAction

/** Leave the gallery. */
object ShowBackAction : GalleryAction
