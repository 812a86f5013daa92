/*
 * Feeds a RecyclerView one icon cell per category in EmojiData.CATEGORIES and highlights the cell
 * at selectedPosition. The pager adapter changes the selection: it writes the new index into
 * selectedPosition and calls notifyItemChanged on the old and new rows. Rebinding those rows then
 * sets isSelected on each icon, which switches its themed background.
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
import common.EmojiCategory

internal class MediaAddEmojiCategoriesListAdapter :
    BipThemeRecyclerViewAdapter(ThemeManager.getTheme()) {

    val categories: Array<EmojiCategory> = EmojiData.CATEGORIES
    /**
     * Index of the highlighted category, starting at 0; rows are compared with it on every bind.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(theme: BipTheme, holder: BipThemeRecyclerViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates
        // MediaAddEmojiCategoriesListHolder.
        val mediaAddEmojiCategoriesListHolder = holder as MediaAddEmojiCategoriesListHolder
        val category = categories[position]
        val selected = selectedPosition == position
        val icon = category.iconRes
        mediaAddEmojiCategoriesListHolder.iconView.setImageResource(icon)
        mediaAddEmojiCategoriesListHolder.iconView.isSelected = selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_add_emoji_categories, parent, false)
        return MediaAddEmojiCategoriesListHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

}
