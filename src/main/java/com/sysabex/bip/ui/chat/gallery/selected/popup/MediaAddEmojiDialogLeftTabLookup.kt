/*
 * Function object whose invoke finds the dialog's add_emoji_popup_left_tab TextView, searching
 * again on each call.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.widget.TextView
import com.sysabex.bip.R

internal class MediaAddEmojiDialogLeftTabLookup(private val dialog: MediaAddEmojiDialog) : () -> TextView {
    override fun invoke(): TextView {
        return dialog.findViewById(R.id.add_emoji_popup_left_tab)
    }

}
