/*
 * Function object whose invoke finds the dialog's image_item_container FrameLayout, searching
 * again on each call.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.widget.FrameLayout
import com.sysabex.bip.R

internal class MediaAddEmojiDialogTextItemLookup(private val dialog: MediaAddEmojiDialog) : () -> FrameLayout {
    override fun invoke(): FrameLayout {
        return dialog.findViewById(R.id.image_item_container)
    }

}
