/*
 * Function object whose invoke finds the dialog's add_emoji_view_pager ViewPager, searching the
 * layout again on each call.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import androidx.viewpager.widget.ViewPager
import com.sysabex.bip.R

internal class MediaAddEmojiDialogViewPagerLookup(private val dialog: MediaAddEmojiDialog) : () -> ViewPager {
    override fun invoke(): ViewPager {
        return dialog.findViewById(R.id.add_emoji_view_pager)
    }

}
