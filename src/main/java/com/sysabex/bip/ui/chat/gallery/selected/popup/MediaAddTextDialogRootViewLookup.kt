/*
 * Function object whose invoke finds the text dialog's root_view, searching again on each call.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.view.View
import com.sysabex.bip.R

internal class MediaAddTextDialogRootViewLookup(private val dialog: MediaAddTextDialog) : () -> View {
    override fun invoke(): View {
        return dialog.findViewById(R.id.root_view)
    }

}
