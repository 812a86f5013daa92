/*
 * Function object whose invoke finds the dialog's back_button ImageView, searching again on each
 * call.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.widget.ImageView
import com.sysabex.bip.R

internal class MediaAddEmojiDialogBackButtonLookup(private val dialog: MediaAddEmojiDialog) : () -> ImageView {
    override fun invoke(): ImageView {
        return dialog.findViewById(R.id.back_button)
    }

}
