/*
 * Function object whose invoke finds the text dialog's text_input_popup
 * ResizeOnLongestWordEditText, searching the layout again each time it is called.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import com.sysabex.bip.R
import com.sysabex.bip.ui.customviews.ResizeOnLongestWordEditText

internal class MediaAddTextDialogTextInputLookup(private val dialog: MediaAddTextDialog) : () -> ResizeOnLongestWordEditText {
    override fun invoke(): ResizeOnLongestWordEditText {
        return dialog.findViewById(R.id.text_input_popup)
    }

}
