/*
 * Lists users for an online-status whitelist or blacklist, each with a check box and avatar.
 * `onCreateViewHolder` passes the mode and callbacks to each holder. `bindViewHolder` loads the
 * avatar, syncs the check state and re-colours the alias highlights. It also attaches click
 * listeners to the row and the check box. The diff methods match rows by user id and redraw a row
 * when its check state, user or highlight ranges change.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.databinding.ItemCheckedUserOnlineStatusBinding
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import o.BipTheme
import common.ItemSizeProvider
import common.UserItem
import common.UserItemClickListener
import common.dp

class UserListAdapter(
    private val userListMode: UserListMode,
    private val downloadAvatar: (String?, ImageView) -> Unit,
    private val clickListener: (Any) -> Unit
) : BipThemeRecyclerViewListAdapter(0), ItemSizeProvider {

    companion object {
        /**
         * These fixed sizes are returned by `getItemSize` for every position.
         */
        private val AVATAR_SIZE = dp(75f)
        private val ITEM_PADDING = dp(15f)

        /**
         * Collects the start and end of each `ForegroundColorSpan` over the whole alias, in
         * `getSpans` order. For example, a highlight over "Ali" in "Alice" gives [(0, 3)].
         */
        private fun UserItem.foregroundSpanRanges(): ArrayList<Pair<Int, Int>> {
            val spannable = alias
            val foregroundSpans = spannable.getSpans(0, alias.length, ForegroundColorSpan::class.java)
            return foregroundSpans.map { span ->
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                start to end
            } as ArrayList<Pair<Int, Int>>
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemCheckedUserOnlineStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OnlineStatusUserViewHolder(binding, userListMode, downloadAvatar, clickListener)
    }

    override fun bindViewHolder(
        bipTheme: BipTheme,
        holder: BipThemeRecyclerViewHolder,
        position: Int
    ) {
        // Holders must be `OnlineStatusUserViewHolder` and items must be `UserItem`, or these
        // casts throw `ClassCastException`.
        val viewHolder = holder as OnlineStatusUserViewHolder
        val userItem = getItem(position) as UserItem
        val userInfo = userItem.user
        with(viewHolder.binding) {
            viewHolder.downloadAvatar.invoke(userInfo.avatarUrl, avatar)
            // The check box is written only when its state differs from the item's, so a rebind
            // with the same state leaves it as it is.
            if (checkbox.isChecked != userItem.checked) {
                checkbox.isChecked = userItem.checked
            }
            // The row and the check box get the same holder and item, and differ only in the last
            // argument.
            root.setOnClickListener(UserItemClickListener(viewHolder, userItem, 0))
            alias.apply {
                val text = userItem.alias
                // The `SPANNABLE` buffer type makes `text` return a `Spannable`, which the cast on
                // the next line relies on.
                setText(text, TextView.BufferType.SPANNABLE)
                val spannable = this.text as Spannable

                // Replace the existing highlight spans with ones in the theme's action colour
                val ranges = spannable.getSpans(0, text.length, ForegroundColorSpan::class.java).map { span ->
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    spannable.removeSpan(span)
                    start to end
                }
                // Each range gets a new span coloured from the `ThemeManager` singleton, not from
                // `bipTheme`. `SPAN_EXCLUSIVE_EXCLUSIVE` keeps the range fixed, so a span over
                // 2..5 stays 2..5.
                ranges.forEach { range ->
                    spannable.setSpan(ForegroundColorSpan(ThemeManager.getInstance().resolveColor(R.attr.themeActionColor)), range.first, range.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The view is redrawn after its spans change in place.
                invalidate()

            }
            checkbox.apply {
                setOnClickListener(UserItemClickListener(viewHolder, userItem, 1))
                tag = userInfo.id
            }
        }
    }

    /**
     * Every row reports the same pair, whatever its position.
     */
    override fun getItemSize(position: Int, recyclerView: RecyclerView): Pair<Int, Int> {
        return AVATAR_SIZE to ITEM_PADDING
    }

    /**
     * Rows match by user id alone, so toggling the check box shows up as a content change, not as
     * a remove and insert.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as UserItem
        val new = newItem as UserItem
        return old.user.id == new.user.id
    }

    /**
     * Spans are compared by range, not as span objects, because each bind creates new span
     * instances. A change in highlight position alone therefore counts as a change.
     */
    override fun areContentsEqual(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as UserItem
        val new = newItem as UserItem
        return old.checked == new.checked
                && old.user == new.user
                && old.foregroundSpanRanges() == new.foregroundSpanRanges()
    }
}
