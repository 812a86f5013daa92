/*
 * Backs the emoji grid with a mutable list of emoji strings, which starts as a copy of the
 * recent-emoji list. The pager adapter replaces this list in place when a category is picked. It
 * also reads the list by position when an emoji is tapped, so the list has to match what the grid
 * shows.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiData
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import o.BipTheme

internal class MediaAddEmojiListAdapter : BipThemeRecyclerViewAdapter(ThemeManager.getTheme()) {

    /**
     * Changed from outside this class; whoever changes it must call notifyDataSetChanged.
     */
    val emojis = ArrayList<String>()

    init {
        emojis.addAll(EmojiData.recent.list.toTypedArray())
    }

    override fun onBindViewHolder(theme: BipTheme, holder: BipThemeRecyclerViewHolder, position: Int) {
        val mediaAddEmojiHolder = holder as MediaAddEmojiHolder
        val emoji = emojis[position]
        mediaAddEmojiHolder.textView.text = emoji
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_add_emoji, parent, false)
        return MediaAddEmojiHolder(view)
    }

    override fun getItemCount(): Int {
        return emojis.size
    }

}
