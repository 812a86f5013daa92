/*
 * Holds the text view of one emoji grid cell; the list adapter writes the emoji string into it,
 * and applyTheme changes nothing.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.view.View
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import o.BipTheme

internal class MediaAddEmojiHolder(itemView: View) : BipThemeRecyclerViewHolder(itemView) {

    val textView: TextView = itemView.findViewById(R.id.content)

    override fun applyTheme(theme: BipTheme) {

    }
}
