/*
 * Supplies a ViewPager with two pages, titled with the emoji and sticker strings. Both pages are
 * inflated from the same layout, and each one gets its own emoji grid and category strip. Picking
 * a category moves the highlight and refills the grid. Tapping an emoji may record it as recent,
 * then sends it back through resultListener in a Bundle together with RESULT_OK. The inflated view
 * itself serves as the page object, so destroyItem removes that object and isViewFromObject
 * compares the view with it.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiData
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import common.BipItemClickListener
import common.PopupResultListener
import common.PopupResultReceiver

internal class MediaAddEmojiPagerAdapter(val context: Context,
                                          resultListener: PopupResultReceiver) : PagerAdapter() {
    /**
     * The constructor takes a PopupResultReceiver but keeps it typed as PopupResultListener, and
     * clicks call onResult on it.
     */
    val resultListener: PopupResultListener = resultListener

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Any position other than 0 gets the sticker title, but getCount allows only positions 0
        // and 1.
        return if (position == 0) context.getString(R.string.emoji) else context.getString(R.string.sticker)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_media_add_emoji_list, container, false)

        val emojiListAdapter = MediaAddEmojiListAdapter()
        val categoriesListAdapter = MediaAddEmojiCategoriesListAdapter()

        val recyclerView = view.findViewById<BipRecyclerView>(R.id.add_emoji_popup_emoji_list)
        // Four emoji cells per row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.adapter = emojiListAdapter
        recyclerView.setItemClickListener(BipItemClickListener { _, _, position, _ ->

            val emoji = emojiListAdapter.emojis[position]
            // Skip the recents update when the selected category has no emojis of its own
            val category = categoriesListAdapter.categories.getOrNull(categoriesListAdapter.selectedPosition)
            // Only a category that is found at selectedPosition and whose emojis are null or empty
            // blocks the add. An index past the end gives null from getOrNull, and the emoji is
            // still recorded.
            if (!(category != null && category.emojis.isNullOrEmpty())) {
                EmojiData.recent.add(emoji)
            }

            val bundle = Bundle()
            bundle.putString("MEDIA_EMOJI_EXTRA", emoji)
            bundle.putInt("POPUP_RESULT_EXTRA", Activity.RESULT_OK)
            // Passes 1 with the bundle; the receiving side must read the MEDIA_EMOJI_EXTRA and
            // POPUP_RESULT_EXTRA keys.
            resultListener.onResult(1, bundle)
        })

        val categoriesRecyclerView = view.findViewById<BipRecyclerView>(R.id.add_emoji_popup_categories_list)
        categoriesRecyclerView.layoutManager = LinearLayoutManager(categoriesRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        categoriesRecyclerView.adapter = categoriesListAdapter
        categoriesRecyclerView.setItemClickListener(BipItemClickListener { _, _, position, _ ->

            val previousSelectedPosition = categoriesListAdapter.selectedPosition
            // Tapping the selected category again skips the redraw but still reloads the grid
            // below. Moving from 0 to 3, for example, rebinds rows 0 and 3 so the highlight moves.
            if (position != previousSelectedPosition) {
                categoriesListAdapter.selectedPosition = position
                categoriesListAdapter.notifyItemChanged(previousSelectedPosition)
                categoriesListAdapter.notifyItemChanged(categoriesListAdapter.selectedPosition)
            }

            // Position 0 loads the recent list, not CATEGORIES[0]. Other positions load that
            // category's emojis, and any index at or past CATEGORIES.size gives an empty grid.
            val emojis: Array<String> = when (position) {
                0 -> EmojiData.recent.list.toTypedArray()
                else -> if (position < EmojiData.CATEGORIES.size) EmojiData.CATEGORIES[position].emojis else arrayOf()
            }

            // The list is refilled in place because the grid's click listener reads
            // emojiListAdapter.emojis by position.
            emojiListAdapter.emojis.clear()
            emojiListAdapter.emojis.addAll(emojis)
            emojiListAdapter.notifyDataSetChanged()
        })

        // The same view has to be added and returned so that isViewFromObject and destroyItem
        // match it later.
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        // The page count is fixed at two.
        return 2
    }
}
