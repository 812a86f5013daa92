/*
 * Shows user items in a RecyclerView through StoryUserViewHolder, each with an avatar, a checkbox
 * and a highlighted alias. Binding copies the item's checked state to the checkbox, sets click
 * listeners on the row and the checkbox, and repaints the alias's ForegroundColorSpan ranges in
 * the theme's action colour. The diff callbacks and binding cast every item to UserItem, so any
 * other element type throws a ClassCastException.
 */
package com.sysabex.bip.stories.privacy.userlist

import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.stories.R
import com.sysabex.bip.stories.data.entities.PrivacyUserMode
import com.sysabex.bip.stories.databinding.ItemCheckedUserBinding
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.ui.base.decorators.ItemSpacingProvider

class UserListAdapter(
    private val mode: PrivacyUserMode,
    private val onCheckedChange: (String?, ImageView) -> Unit,
    private val onUserClick: (UserItem) -> Unit,
) : BipThemeRecyclerViewListAdapter<Any, BipThemeRecyclerViewHolder>(0),
    ItemSpacingProvider {
    /**
     * Every position gets the same spacing, 75 dp by 15 dp converted to pixels.
     */
    override fun getDecorationSize(position: Int, recyclerView: RecyclerView) = decorationWidth to decorationHeight

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val a = oldItem as UserItem
        val b = newItem as UserItem

        // Compares the checked flag, the contact and the positions of the alias highlight spans;
        // span colours are not compared.
        return a.checked == b.checked &&
            a.contact == b.contact &&
            getColorSpans(a) == getColorSpans(b)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val a = oldItem as UserItem
        val b = newItem as UserItem

        // Only the contact id is compared here.
        return a.contact.id == b.contact.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BipThemeRecyclerViewHolder {
        val binding = ItemCheckedUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoryUserViewHolder(binding, mode, onCheckedChange, onUserClick)
    }

    override fun onBindThemedViewHolder(
        theme: Theme,
        viewHolder: BipThemeRecyclerViewHolder,
        position: Int,
    ) {
        (viewHolder as StoryUserViewHolder).apply {
            val item = getItem(position) as UserItem

            item.contact.let { arg ->
                avatarDownloader(arg.avatarUrl, binding.avatar)

                // The checkbox is written only when it differs from the item's checked flag.
                if (binding.checkbox.isChecked != item.checked)
                    binding.checkbox.isChecked = item.checked
            }

            binding.root.setOnClickListener(ItemClickListener(this, item, 0))

            binding.alias.apply {
                run {
                    // The SPANNABLE buffer type makes the TextView keep a Spannable, which the
                    // cast below relies on.
                    setText(item.text, TextView.BufferType.SPANNABLE)
                }
                run {
                    // Strip the existing highlight spans and reapply them in the theme's action colour
                    val spannable = text as Spannable
                    // Ranges are collected while their spans are removed, then new spans go on the
                    // same ranges. For a highlight on 0 to 3 in "Alice", the first three letters
                    // end up in the action colour.
                    spannable.getSpans(0, item.text.length, ForegroundColorSpan::class.java).map {
                        val start = spannable.getSpanStart(it)
                        val end = spannable.getSpanEnd(it)
                        spannable.removeSpan(it)
                        start to end
                    }.forEach { (start, end) ->
                        spannable.setSpan(
                            ForegroundColorSpan(ThemeManager.resolveColor(R.attr.themeActionColor)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
                run {
                    // Redraws the alias after its spans were changed in place.
                    invalidate()
                }
            }

            binding.checkbox.apply {
                run {
                    setOnClickListener(ItemClickListener(viewHolder, item, 1))
                }
                run {
                    // Tags the checkbox with the contact id of the row it now shows, since holders
                    // are reused.
                    tag = item.contact.id
                }
            }
        }
    }

    companion object {
        /**
         * Lists each ForegroundColorSpan as a start-end pair; item.text must be Spanned or the
         * cast throws.
         */
        private fun getColorSpans(item: UserItem) = (item.text as Spanned).getSpans(0, item.text.length, ForegroundColorSpan::class.java).map {
            (item.text as Spanned).getSpanStart(it) to (item.text as Spanned).getSpanEnd(it)
        }.toList()

        private val decorationWidth = ViewUtils.dpToPx(75f)

        private val decorationHeight = ViewUtils.dpToPx(15f)
    }
}
