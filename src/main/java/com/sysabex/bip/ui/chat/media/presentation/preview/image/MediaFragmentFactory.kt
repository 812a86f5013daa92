package com.sysabex.bip.ui.chat.media.presentation.preview.image

import com.sysabex.bip.R

/** Int-selector layout chooser of the shared-media rows: case 20 documents, case 21 links. */
class MediaFragmentFactory(private val id: Int, private val variant: Int) {
    /** One layout serves the grid cell and the list row (the holders fill the list-only views when not selectable). */
    fun layoutFor(selectable: Boolean): Int = if (id == 20) R.layout.item_shared_document else R.layout.item_shared_link
}
