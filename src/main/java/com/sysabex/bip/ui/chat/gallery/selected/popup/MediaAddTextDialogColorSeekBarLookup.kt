/*
 * Function object whose invoke finds the text dialog's color_picker ColorSeekBar, searching the
 * layout again on each call.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import com.sysabex.bip.photoeditor.view.ColorSeekBar
import com.sysabex.bip.R

internal class MediaAddTextDialogColorSeekBarLookup(private val dialog: MediaAddTextDialog) : () -> ColorSeekBar {
    override fun invoke(): ColorSeekBar {
        return dialog.findViewById(R.id.color_picker)
    }
}
