package com.sysabex.bip.ui.chat.media.presentation.preview.image

import androidx.core.os.bundleOf
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.sharedmedia.fragments.SharedMediaFragment
import com.sysabex.entities.sharedmedia.SharedMediaType

/** Int-selector layout chooser of the shared-media rows: case 20 documents, case 21 links. */
class MediaFragmentFactory(private val id: Int, private val variant: Int) {
    /** One layout serves the grid cell and the list row (the holders fill the list-only views when not selectable). */
    fun layoutFor(selectable: Boolean): Int = if (id == 20) R.layout.item_shared_document else R.layout.item_shared_link

    companion object {
        /** A shared-media tab of the chat [chatId] listing rows of [type]; [selectable] lets rows be picked. */
        @JvmStatic
        fun createFragment(chatId: String, type: SharedMediaType, selectable: Boolean): SharedMediaFragment =
            SharedMediaFragment().apply {
                arguments = bundleOf("chat_id" to chatId, "media_type" to type.value, "selectable" to selectable)
            }
    }
}
