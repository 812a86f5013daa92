/*
 * Shows the share sheet's chats from submitted lists, which ListAdapter diffs by jid and by
 * contents. A row tap leaves the item unchanged and only reports the wanted state to the callback.
 * The check box changes only when the owner submits a new list with that item's selected flag
 * flipped.
 */
package com.sysabex.channels.ui.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.audio.ui.stickyheader.loadAvatar
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.channels.domain.entities.ChannelShareUserItem

/** The share sheet's chats: avatar, name and a check box; a tap on the row turns the pick on or off. */
class ChannelShareAdapter(
    private val avatarLoader: AvatarLoader,
    private val onSelectStatusChanged: (ChannelShareUserItem, Boolean) -> Unit,
) : ListAdapter<ChannelShareUserItem, ChannelShareAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.ivShareAvatar)
        val name: TextView = view.findViewById(R.id.tvShareName)
        val check: CheckBox = view.findViewById(R.id.cbShareSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel_share, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        holder.check.isChecked = item.selected
        avatarLoader.loadAvatar(holder.avatar, item.jid, item.name, null)
        // The item is captured when the row is bound. A changed selected flag makes the diff
        // report new contents, so the row is bound again and this listener gets the new value.
        holder.itemView.setOnClickListener { onSelectStatusChanged(item, !item.selected) }
    }

    private object Diff : DiffUtil.ItemCallback<ChannelShareUserItem>() {
        /**
         * Items with the same jid count as one chat, so a rename or a pick change updates the row
         * in place.
         */
        override fun areItemsTheSame(old: ChannelShareUserItem, new: ChannelShareUserItem) = old.jid == new.jid
        override fun areContentsTheSame(old: ChannelShareUserItem, new: ChannelShareUserItem) = old == new
    }
}
