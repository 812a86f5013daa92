package com.sysabex.bip.ui.chat.gallery.selected.fragments

import android.os.Bundle
import com.sysabex.bip.ui.base.BipFragment
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

/** A page of the picked media (a photo, GIF, video or audio): the item it shows comes with its arguments. */
abstract class BaseMediaFragment : BipFragment() {

    val mediaItem: CustomGalleryItem
        get() = requireNotNull(requireArguments().getParcelable<CustomGalleryItem>(ARG_MEDIA_ITEM)) { "no media item" }

    companion object {
        const val ARG_MEDIA_ITEM = "media_item"

        /** The arguments of a page that shows [item]. */
        @JvmStatic
        fun arguments(item: CustomGalleryItem): Bundle = Bundle().apply { putParcelable(ARG_MEDIA_ITEM, item) }
    }
}
