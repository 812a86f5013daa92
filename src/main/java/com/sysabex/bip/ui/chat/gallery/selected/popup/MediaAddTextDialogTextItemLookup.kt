/*
 * Function object whose invoke finds the text dialog's text_item TextView, searching again on each
 * call.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.widget.TextView
import com.sysabex.bip.R

internal class MediaAddTextDialogTextItemLookup(private val dialog: MediaAddTextDialog) : () -> TextView {
    override fun invoke(): TextView {
        return dialog.findViewById(R.id.text_item)
    }

}
