/*
 * Function object whose invoke finds the dialog's root_view, searching the layout again on each
 * call.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.view.View
import com.sysabex.bip.R

internal class MediaAddEmojiDialogRootViewLookup(private val dialog: MediaAddEmojiDialog) : () -> View {
    override fun invoke(): View {
        return dialog.findViewById(R.id.root_view)
    }

}
